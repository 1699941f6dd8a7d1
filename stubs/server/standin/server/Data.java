/* Part of the stand-in backend: its data, read from the seed JSON at start and then kept in memory per user. */
package standin.server;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Data {

    /** One phone number with its password and its classes: one app user (userId, userType) per class. */
    public static final class Account {
        public String phone;
        public String password;
        public List<ClassUser> classes;
    }

    /** userType 1 = CC (inheritUserApi), 2 = JG (constructUserApi); privacyStatus 1 = the privacy terms still need consent. */
    public static final class ClassUser {
        public String userId;
        public int userType;
        public int userDefault;
        public String name;
        public String userImage;
        public int sex;
        public int privacyStatus;
    }

    public List<Account> accounts;
    /** userId -> the userKey issued at its last login. */
    public final transient Map<String, String> sessions = new HashMap<>();
    /** phone -> the SMS code sent last and not used yet. */
    public final transient Map<String, String> codes = new HashMap<>();
    /** phones whose reset code was checked and which may now set a new password once. */
    public final transient Set<String> resetAllowed = new HashSet<>();

    /** The folder of seed.json, where each area keeps its own seed file. */
    private transient Path seedDir;

    static Data load(Path seed) throws IOException {
        Data d = StandinServer.GSON.fromJson(Files.readString(seed), Data.class);
        d.seedDir = seed.toAbsolutePath().getParent();
        return d;
    }

    /** Reads an area's seed file (e.g. "seed-study.json") from beside seed.json. */
    public <T> T seed(String fileName, Class<T> type) throws IOException {
        return StandinServer.GSON.fromJson(Files.readString(seedFile(fileName)), type);
    }

    /** A file beside seed.json (a seed file, or one under media/). */
    public Path seedFile(String fileName) {
        return seedDir.resolve(fileName);
    }

    public Account account(String phone) {
        for (Account a : accounts) {
            if (a.phone.equals(phone)) {
                return a;
            }
        }
        return null;
    }

    /** The account that holds this userId, or null. */
    public Account accountOf(String userId) {
        for (Account a : accounts) {
            for (ClassUser u : a.classes) {
                if (u.userId.equals(userId)) {
                    return a;
                }
            }
        }
        return null;
    }

    public ClassUser user(String userId) {
        Account a = accountOf(userId);
        if (a != null) {
            for (ClassUser u : a.classes) {
                if (u.userId.equals(userId)) {
                    return u;
                }
            }
        }
        return null;
    }
}
