package androidx.lifecycle.runtime;

public final class R {

    private R() {}

    public static final class id {

        /**
         * Tag is used to mark where LifecycleOwner is associated with a view.
         */
        public static final int view_tree_lifecycle_owner = 2131428352;

        private id() {}
    }
}
