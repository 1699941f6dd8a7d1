package constants;

/* Missing own class (the web pages the app opens; imported as constants/config/tc/api.ApiUrls):
 * the H5 pages of the agreement, the privacy policy, the family document and the questionnaire. */
public class ApiUrls {
    public static final String H5_BASE_URL = "https://h5.eduapp.example/";

    public static final String AGREEMENT_URL = H5_BASE_URL + "agreement.html";
    public static final String PRIVACY_URL = H5_BASE_URL + "privacy.html";
    public static final String PRIVACY = PRIVACY_URL;
    public static final String PRIVACY_POLICY_URL = PRIVACY_URL;
    // the user id is appended
    public static final String USER_DOC_URL = H5_BASE_URL + "userdoc/index.html?userId=";
    public static final String WEB_USER_DOC = USER_DOC_URL;
    // "userId=..&classId=.." is appended
    public static final String QUESTIONNAIRE_URL = H5_BASE_URL + "questionnaire/index.html?";
}
