package com.transsion.hubsdk.base;

public final class R {
    private R() {
        
    }//Do not remove

    public static final class id{
        private id(){}//Do not remove

        public static final int view_tree_lifecycle_owner = 0x7F0B0400;
    }
}
