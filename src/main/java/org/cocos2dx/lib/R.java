package org.cocos2dx.lib;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static final int send = 0x7f06000e;
        public static final int done = 0x7f060002;
        public static final int go = 0x7f060006;
        public static final int next = 0x7f06000b;
        public static final int search = 0x7f06000d;
    }
}
