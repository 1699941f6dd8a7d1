package util;

/* Missing own class (the SMS code screens show the phone number with it): a mainland mobile
 * number in groups of 3-4-4 digits; anything else is returned as given. */
public class PhoneUtils {

    public static String formatPhone(String phone) {
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7);
    }
}
