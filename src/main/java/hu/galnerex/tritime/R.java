package hu.galnerex.tritime;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int ic_action_next_item=0x7f020000;
        public static final int ic_action_previous_item=0x7f020001;
        public static final int ic_action_remove=0x7f020002;
        public static final int icon=0x7f020003;
        public static final int notification=0x7f020004;
        public static final int screen=0x7f020005;
        public static final int shape_wheel_bg=0x7f020006;
        public static final int tab1=0x7f020007;
        public static final int tab2=0x7f020008;
        public static final int tab3=0x7f020009;
        public static final int tab4=0x7f02000a;
        public static final int wheel_bg=0x7f02000b;
        public static final int wheel_val=0x7f02000c;
    }
    public static final class id {
        public static final int exit=0x7f070001;
        public static final int linearLayoutDateTimePicker=0x7f070000;
        public static final int options=0x7f070002;
    }
    public static final class layout {
        public static final int dialog_datetime_wheel=0x7f030000;
    }
    public static final class menu {
        public static final int example=0x7f060000;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
    }
    public static final class xml {
        public static final int config=0x7f040000;
    }
}
