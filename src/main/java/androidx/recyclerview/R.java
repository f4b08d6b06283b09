package androidx.recyclerview;

public final class R
{

    private R()
    {
    }

    public static final class attr
    {

        public static final int fastScrollEnabled = 0x7f04024b;
        public static final int fastScrollHorizontalThumbDrawable = 0x7f04024c;
        public static final int fastScrollHorizontalTrackDrawable = 0x7f04024d;
        public static final int fastScrollVerticalThumbDrawable = 0x7f04024e;
        public static final int fastScrollVerticalTrackDrawable = 0x7f04024f;
        public static final int layoutManager = 0x7f040306;
        public static final int recyclerViewStyle = 0x7f040467;
        public static final int reverseLayout = 0x7f04046e;
        public static final int spanCount = 0x7f0404cb;
        public static final int stackFromEnd = 0x7f0404db;

        private attr()
        {
        }
    }

    public static final class dimen
    {

        public static final int fastscroll_default_thickness = 0x7f070100;
        public static final int fastscroll_margin = 0x7f070101;
        public static final int fastscroll_minimum_range = 0x7f070102;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f070126;
        public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f070127;
        public static final int item_touch_helper_swipe_escape_velocity = 0x7f070128;

        private dimen()
        {
        }
    }

    public static final class id
    {

        public static final int item_touch_helper_previous_elevation = 0x7f0a053a;

        private id()
        {
        }
    }

    public static final class styleable
    {

        public static final int RecyclerView[] = {
            0x10100c4, 0x10100eb, 0x10100f1, 0x7f04024b, 0x7f04024c, 0x7f04024d, 0x7f04024e, 0x7f04024f, 
            0x7f040306, 0x7f04046e, 0x7f0404cb, 0x7f0404db
        };
        public static final int RecyclerView_android_clipToPadding = 1;
        public static final int RecyclerView_android_descendantFocusability = 2;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_fastScrollEnabled = 3;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 6;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 7;
        public static final int RecyclerView_layoutManager = 8;
        public static final int RecyclerView_reverseLayout = 9;
        public static final int RecyclerView_spanCount = 10;
        public static final int RecyclerView_stackFromEnd = 11;

        private styleable()
        {
        }
    }

}
