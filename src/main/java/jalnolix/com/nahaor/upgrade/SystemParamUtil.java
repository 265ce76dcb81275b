/*
 * Reads Android system properties by reflecting on android.os.SystemProperties, and starts the
 * /system/bin/recovery binary with a write, erase or reboot argument. Two static fields cache the
 * reflected class and its get method. Each getter runs getPropertyGetMethod only while either
 * field is still null, then invokes get with a fixed property key. Lookup or invoke failures are
 * printed and become null or an empty string, depending on the getter. Each recovery method first
 * checks that the binary exists, starts it with one argument and returns without waiting for it to
 * finish.
 */
package jalnolix.com.nahaor.upgrade;

import android.content.Context;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SystemParamUtil {

    /**
     * All getters share these cached reflection results. If the class or method lookup fails they
     * stay null, so the next getter call retries the lookup.
     */
    private static Class propertyClass = null;
    private static Method propertyGet = null;

    /**
     * Scans the declared methods for methodName and stops at the first overload with exactly one
     * parameter. If no overload has one parameter, it returns the parameter types of the last
     * matching overload, and null when no method has that name.
     */
    private static Class[] getParamTypes(Class clazz, String methodName) {
        Method[] methods = clazz.getDeclaredMethods();
        Class[] types = null;
        for (int i = 0; i < methods.length; i++) {
            if (methods[i].getName().equals(methodName)) {
                types = methods[i].getParameterTypes();
                if (types != null && types.length == 1) {
                    break;
                }
            }
        }
        return types;
    }

    private static void getPropertyGetMethod() {
        Class[] types = null;
        try {
            propertyClass = Class.forName("android.os.SystemProperties");
            types = getParamTypes(propertyClass, "get");
            // getMethod needs an exact parameter list, so the one-parameter signature found above
            // selects the single-argument overload of get.
            propertyGet = propertyClass.getMethod("get", types);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    public static String getChipType() {
        // Lazy initialisation: the lookup runs on the first call, and runs again on later calls if
        // an earlier lookup left either field null.
        if (propertyClass == null || propertyGet == null) {
            getPropertyGetMethod();
        }

        if (propertyClass != null && propertyGet != null) {
            try {
                // SystemProperties.get is static, so invoke ignores the receiver argument; the
                // string is the property key, and the property's value is returned.
                return (String) propertyGet.invoke(propertyClass, "chip.type");
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }

        // Reached when reflection is unavailable or the invocation throws.
        return null;
    }

    /**
     * get system hardware version
     */
    public static String getHardwareVersion() {
        if (propertyClass == null || propertyGet == null) {
            getPropertyGetMethod();
        }

        if (propertyClass != null && propertyGet != null) {
            try {
                return (String) propertyGet.invoke(propertyClass, "ro.build.id");
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * get system serial
     */
    public static String getSerial() {
        if (propertyClass == null || propertyGet == null) {
            getPropertyGetMethod();
        }

        if (propertyClass != null && propertyGet != null) {
            try {
                return (String) propertyGet.invoke(propertyClass, "ro.serialno");
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }

        // The serial and MAC getters fall back to an empty string, while the chip type, hardware
        // version and system version getters fall back to null.
        return "";
    }

    /**
     * get system mac
     */
    public static String getMac() {
        if (propertyClass == null || propertyGet == null) {
            getPropertyGetMethod();
        }

        if (propertyClass != null && propertyGet != null) {
            try {
                return (String) propertyGet.invoke(propertyClass, "ro.bootmac");
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }

        return "";
    }

    /**
     * get system version
     */
    public static String getSystemVersion() {
        if (propertyClass == null || propertyGet == null) {
            getPropertyGetMethod();
        }

        if (propertyClass != null && propertyGet != null) {
            try {
                return (String) propertyGet.invoke(propertyClass, "ro.build.version.incremental");
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Sets the recovery flag by running the recovery binary with the write argument.
     */
    public static void recovery_write() {
        System.out.println("....setUpgradeFlag...");
        String cmd = null;
        Runtime runtime = null;
        try {
            File file = new File("/system/bin/recovery");
            // A missing binary is logged and the method returns without running anything.
            if (file.exists() == false) {
                System.out.println("Not found file '" + file.getAbsolutePath() + "'");
                return;
            }

            cmd = file.getAbsolutePath() + " write";
            System.out.println("===cmd==" + cmd);
            runtime = Runtime.getRuntime();
            // exec splits the command string on whitespace, so the binary path and 'write' become
            // separate arguments. It only starts the process, so neither the exit status nor the
            // output reaches the caller.
            Process runsum = runtime.exec(cmd);
            System.out.println("...setUpgradeFlag..cmd=" + cmd + "...runsum=" + runsum);
        } catch (Exception e) {
            System.out.println(e.toString());
        }

    }

    /**
     * Follows the same steps as recovery_write, but with the erase argument.
     */
    public static void recovery_erase() {
        try {
            System.out.println(".....eraseFlag().....");
            String cmd = null;
            Runtime runtime = null;
            File file = new File("/system/bin/recovery");
            if (file.exists() == false) {
                System.out.println("Not found file '" + file.getAbsolutePath() + "'");
                return;
            }

            cmd = file.getAbsolutePath() + " erase";
            System.out.println("...erase..cmd=" + cmd);
            runtime = Runtime.getRuntime();
            Process runsum = runtime.exec(cmd);
            System.out.println("...erase..cmd=" + cmd + "...runsum=" + runsum);
        } catch (Exception e) {
            System.out.println(e.toString());
        }

    }

    /**
     * Starts the recovery binary with the reboot argument; a missing binary or an exec failure is
     * only printed.
     */
    public static void reboot(Context context, int type) {
        System.out.println("....reboot...");
        String cmd = null;
        Runtime runtime = null;
        try {
            File file = new File("/system/bin/recovery");
            if (file.exists() == false) {
                System.out.println("Not found file '" + file.getAbsolutePath() + "'");
                return;
            }

            cmd = file.getAbsolutePath() + " reboot";
            System.out.println("===cmd==" + cmd);
            runtime = Runtime.getRuntime();
            Process runsum = runtime.exec(cmd);
            System.out.println("...setUpgradeFlag..cmd=" + cmd + "...runsum=" + runsum);
        } catch (Exception e) {
            System.out.println(e.toString());
        }

    }

}
