package com.misaza.sm.resources;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    private R() {}

    public static final class dimen {
        private dimen() {}

        public static final int activity_horizontal_margin=0x7f050005;
        public static final int activity_vertical_margin=0x7f050006;
    }
    public static final class drawable {
        private drawable() {}

        public static final int ic_launcher=0x7f060022;
    }
    public static final class id {
        private id() {}

        public static final int button=0x7f070012;
        public static final int imageID=0x7f07007e;
        public static final int webView=0x7f070123;
    }
    public static final class layout {
        private layout() {}

        public static final int main=0x7f09002e;
    }
}
