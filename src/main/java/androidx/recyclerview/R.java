package androidx.recyclerview;

public final class R {
    private R() {
    }

    public static final class attr {

        public static final int fastScrollEnabled = 2130969158;

        public static final int fastScrollHorizontalThumbDrawable = 2130969159;

        public static final int fastScrollHorizontalTrackDrawable = 2130969160;

        public static final int fastScrollVerticalThumbDrawable = 2130969161;

        public static final int fastScrollVerticalTrackDrawable = 2130969162;

        public static final int layoutManager = 2130969356;

        public static final int recyclerViewStyle = 2130969754;

        public static final int reverseLayout = 2130969761;

        public static final int spanCount = 2130969953;

        public static final int stackFromEnd = 2130970071;

        private attr() {
        }
    }

    public static final class dimen {

        public static final int fastscroll_default_thickness = 2131165382;

        public static final int fastscroll_margin = 2131165383;

        public static final int fastscroll_minimum_range = 2131165384;

        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165438;

        public static final int item_touch_helper_swipe_escape_max_velocity = 2131165439;

        public static final int item_touch_helper_swipe_escape_velocity = 2131165440;

        private dimen() {
        }
    }

    public static final class id {

        public static final int item_touch_helper_previous_elevation = 2131362284;

        private id() {
        }
    }

    public static final class styleable {

        public static final int[] RecyclerView = new int[]{
                16842948,   // android:orientation
                16842987,   // android:clipToPadding
                16842993,   // android:descendantFocusability
                2130969158, // fastScrollEnabled
                2130969159, // fastScrollHorizontalThumbDrawable
                2130969160, // fastScrollHorizontalTrackDrawable
                2130969161, // fastScrollVerticalThumbDrawable
                2130969162, // fastScrollVerticalTrackDrawable
                2130969356, // layoutManager
                2130969761, // reverseLayout
                2130969953, // spanCount
                2130970071  // stackFromEnd
        };

        public static final int RecyclerView_android_orientation = 0;

        public static final int RecyclerView_android_clipToPadding = 1;

        public static final int RecyclerView_android_descendantFocusability = 2;

        public static final int RecyclerView_fastScrollEnabled = 3;

        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 4;

        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 5;

        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 6;

        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 7;

        public static final int RecyclerView_layoutManager = 8;

        public static final int RecyclerView_reverseLayout = 9;

        public static final int RecyclerView_spanCount = 10;

        public static final int RecyclerView_stackFromEnd = 11;

        private styleable() {
        }
    }
}
