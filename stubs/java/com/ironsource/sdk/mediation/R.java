// Stand-in for the ironSource SDK AAR's resource class com.ironsource.sdk.mediation.R (the SDK is
// not served). In a real build the library's R.id fields carry the same values as the app's own
// R.id fields of the same name, so this stand-in reads them from the app's R at class load
// (0 if the app defines no such id).
package com.ironsource.sdk.mediation;

public final class R {

    private R() {
    }

    public static final class id {
        public static final int view = appId("view");
        public static final int iv_close = appId("iv_close");

        private id() {
        }

        private static int appId(String name) {
            try {
                return Class.forName("com.qualarel.game.pixel.R$id").getField(name).getInt(null);
            } catch (ReflectiveOperationException | RuntimeException e) {
                return 0;
            }
        }
    }
}
