/* Part of the stand-in backend: the start and account area (jobs L1-L7) - password and SMS-code login,
   forgot password and privacy consent. */
package standin.server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import standin.server.Data.Account;
import standin.server.Data.ClassUser;
import standin.server.StandinServer.ApiError;
import standin.server.StandinServer.Reply;

final class AccountApi {

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(StandinServer server) {
        Data d = server.data;
        server.route("/api/login/password/login", c -> {
            Account a = d.account(c.str("phone"));
            if (a == null || !a.password.equals(c.str("password"))) {
                throw new ApiError(0, "手机号或密码错误");
            }
            return login(d, a);
        });
        server.route("/api/login/password/code", c -> sendCode(d, c));
        server.route("/api/login/password/confirm", c -> {
            String phone = c.str("phone");
            checkCode(d, phone, c.str("code"));
            d.resetAllowed.add(phone);
            ClassUser u = d.account(phone).classes.stream().max(Comparator.comparingInt(x -> x.userDefault)).get();
            return Map.of("userId", u.userId);
        });
        server.route("/api/login/password/edit", c -> {
            Account a = d.accountOf(c.str("userId"));
            if (a == null || !d.resetAllowed.remove(a.phone)) {
                throw new ApiError(0, "请先验证手机号");
            }
            String password = c.str("password");
            if (password.length() < 6 || password.length() > 20) {
                throw new ApiError(0, "密码格式错误");
            }
            a.password = password;
            return new Reply("密码修改成功", null);
        });
        server.route("/api/other/privacy/status", c -> {
            ClassUser u = d.user(c.str("userId"));
            if (u == null) {
                throw new ApiError(0, "用户不存在");
            }
            return Map.of("privacyStatus", u.privacyStatus);
        });
        server.route("/api/other/privacy/submit", c -> {
            d.user(c.user()).privacyStatus = 0;
            return new Reply("提交成功", null);
        });
        // The user's own info (/api/mine/user/info) is served with the rest of the profile by MeApi.
        server.route("/api/login/sms/code", c -> sendCode(d, c));
        server.route("/api/login/sms/login", c -> loginByCode(d, c));
    }

    /** Sends a 6-digit code to a registered phone (printed, and kept until it is used). */
    static Object sendCode(Data d, Call c) throws ApiError {
        String phone = c.str("phone");
        if (d.account(phone) == null) {
            throw new ApiError(0, "该手机号未注册");
        }
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        d.codes.put(phone, code);
        System.out.println("[standin] SMS to " + phone + ": " + code);
        return new Reply("验证码已发送", null);
    }

    /** Body {phone, code, appType}: the same answer as the password login. */
    static Object loginByCode(Data d, Call c) throws ApiError {
        String phone = c.str("phone");
        checkCode(d, phone, c.str("code"));
        return login(d, d.account(phone));
    }

    private static void checkCode(Data d, String phone, String code) throws ApiError {
        if (!code.equals(d.codes.get(phone))) {
            throw new ApiError(0, "验证码错误");
        }
        d.codes.remove(phone);
    }

    /** Issues a new userKey to each class of the account; the list is ordered by userType (CC first, then JG). */
    private static List<Map<String, Object>> login(Data d, Account a) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (ClassUser u : a.classes.stream().sorted(Comparator.comparingInt(x -> x.userType)).toList()) {
            String userKey = UUID.randomUUID().toString().replace("-", "");
            d.sessions.put(u.userId, userKey);
            list.add(Map.of("userId", u.userId, "userKey", userKey, "userType", u.userType, "userDefault", u.userDefault));
        }
        return list;
    }
}
