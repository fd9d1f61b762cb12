/*
 * Holds shared string keys and integer codes as static constants, grouped into nested interfaces
 * for login data, media keys, result codes and photo info; nothing here computes a value, so
 * callers only read the fields.
 */
package com.melbelor.datacollect;

public class Constant {
    public static final String TOKEN = "doctorToken";
    public static final String BASE_ADDR = "/hanwei/at9000/";
    public static final String IS_LOGIN = "IS_LOGIN";
    public static final String IS_SHOW_TOOLBAR = "IS_SHOW_TOOLBAR";
    public static final String TITLE = "title";
    public static final String UPDATE_VERSION = "UPDATE_VERSION";
    public static final String DOWNLOAD_URI = "DOWNLOAD_URI";
    public static final String DOWNLOAD_WEB_URI = "DOWNLOAD_WEB_URI";
    public static final String DOWNLOAD_TYPE = "DOWNLOAD_TYPE";
    public static final String PROCESS_CAMERA = "PROCESS_CAMERA";
    public static final String PROCESS_FLASH = "PROCESS_FLASH";
    /**
     * Flags are kept as the strings "1" and "0" rather than booleans, so stored values must be
     * compared against these strings.
     */
    public static final String BOOL_Y = "1";
    public static final String BOOL_N = "0";
    public static final String IS_PIC_INTESTINAL_OPEN = "is_pic_intestinal_open";
    public static final String NARCOTICS_ADDR = "narcotics";
    public static final String SYS_APP_CRASH_GSON = "sysAppCrashGson";
    private String date;
    private String id;
    private String mobile;
    private String testNumber;

    public interface LOGIN_BEAN {
        String LOGIN_ID = "LOGIN_ID";
        String LOGIN_DATE = "LOGIN_DATE";
        String LOGIN_MOBILE = "LOGIN_MOBILE";
        String LOGIN_AUDIO = "LOGIN_AUDIO";
        String TEST_NUMBER = "TEST_NUMBER";
        String LOGIN_REGISTRATION_ID = "LOGIN_REGISTRATION_ID";
    }

    public interface KEY {
        String VIDEO_PATH = "VIDEO_PATH";
        String IMG_PATH = "IMG_PATH";
        String PIC_WIDTH = "PIC_WIDTH";
        String PIC_HEIGHT = "PIC_HEIGHT";
    }

    /**
     * RESULT_OK (-1) and RESULT_CANCELED (0) equal Android's Activity result constants, so they
     * can be compared directly with a code an Activity returns; RESULT_ERROR takes 1.
     */
    public interface RESULT_CODE {
        int RESULT_ERROR = 1;
        int RESULT_OK = -1;
        int RESULT_CANCELED = 0;
    }

    public interface PHOTO_INFO {
        String IS_PHOTO_SUC = "IS_PHOTO_SUC";
        String PHOTO_PIC = "PHOTO_PIC";
        String CHECK_TIME = "CHECK_TIME";
    }
}
