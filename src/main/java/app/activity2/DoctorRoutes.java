/*
 * Holds the route string that opens the doctor login screen.
 */
package app.activity2;

public class DoctorRoutes {
    /**
     * 跳登录页
     */
    public static final String DOCTOR_LOGIN_URL = "doctor://userlogin";
}
