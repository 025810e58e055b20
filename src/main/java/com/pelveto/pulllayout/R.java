package com.pelveto.pulllayout;

public final class R {
    public static final class attr {
        public static final int SpinKitViewStyle = 2130771968;
        public static final int SpinKit_Color = 2130772654;
        public static final int SpinKit_Style = 2130772653;
        public static final int bottomcircle_x = 2130772731;
        public static final int bottomcircle_y = 2130772732;
        public static final int indicatorArrowColor = 2130772535;
        public static final int loadEndColor = 2130772538;
        public static final int loadStartColor = 2130772537;
        public static final int max_circle_radius = 2130772726;
        public static final int min_circle_radius = 2130772727;
        public static final int pullDownEnable = 2130772540;
        public static final int pullUpEnable = 2130772539;
        public static final int refreshArrowColor = 2130772534;
        public static final int topcircle_x = 2130772729;
        public static final int topcircle_y = 2130772730;
        public static final int waterDropColor = 2130772536;
        public static final int waterdrop_color = 2130772728;
    }

    public static final class color {
        public static final int failed = 2131624066;
        public static final int text_color = 2131624166;
    }

    public static final class dimen {
        public static final int padding = 2131296449;
        public static final int refresh_head_height = 2131296456;
        public static final int text_size = 2131296464;
    }

    public static final class drawable {
        public static final int failed_vector = 2130837672;
        public static final int succeed_vector = 2130837862;
    }

    public static final class id {
        public static final int ChasingDots = 2131755212;
        public static final int Circle = 2131755213;
        public static final int CubeGrid = 2131755214;
        public static final int DoubleBounce = 2131755215;
        public static final int FadingCircle = 2131755216;
        public static final int FoldingCube = 2131755217;
        public static final int MultiplePulse = 2131755218;
        public static final int MultiplePulseRing = 2131755219;
        public static final int Pulse = 2131755220;
        public static final int PulseRing = 2131755221;
        public static final int RotatingCircle = 2131755222;
        public static final int RotatingPlane = 2131755223;
        public static final int ThreeBounce = 2131755224;
        public static final int WanderingCubes = 2131755225;
        public static final int Wave = 2131755226;
        public static final int iv_arrow = 2131756519;
        public static final int menu_pull_down_enable = 2131756753;
        public static final int menu_pull_up_enable = 2131756754;
        public static final int spin_kit = 2131756521;
        public static final int tv_tip = 2131756520;
    }

    public static final class layout {
        public static final int lay_refresh_footer = 2130968871;
        public static final int lay_refresh_head = 2130968872;
        public static final int lay_water_drop_view = 2130968873;
    }

    public static final class menu {
        public static final int options = 2131820545;
    }

    public static final class string {
        public static final int app_name = 2131361953;
        public static final int load_failed = 2131361812;
        public static final int load_succeed = 2131361972;
        public static final int loading = 2131361813;
        public static final int pull_refresh = 2131361988;
        public static final int refresh_failed = 2131361995;
        public static final int refresh_succeed = 2131361996;
        public static final int refreshing = 2131361933;
        public static final int release_refresh = 2131361997;
        public static final int release_to_loading = 2131361998;
        public static final int up_to_loading = 2131362008;
    }

    public static final class style {
        public static final int SpinKitView = 2131427558;
        public static final int SpinKitView_ChasingDots = 2131427559;
        public static final int SpinKitView_Circle = 2131427560;
        public static final int SpinKitView_CubeGrid = 2131427561;
        public static final int SpinKitView_DoubleBounce = 2131427562;
        public static final int SpinKitView_FadingCircle = 2131427563;
        public static final int SpinKitView_FoldingCube = 2131427564;
        public static final int SpinKitView_Large = 2131427565;
        public static final int SpinKitView_Large_ChasingDots = 2131427566;
        public static final int SpinKitView_Large_Circle = 2131427567;
        public static final int SpinKitView_Large_CubeGrid = 2131427568;
        public static final int SpinKitView_Large_DoubleBounce = 2131427569;
        public static final int SpinKitView_Large_FadingCircle = 2131427570;
        public static final int SpinKitView_Large_FoldingCube = 2131427571;
        public static final int SpinKitView_Large_MultiplePulse = 2131427572;
        public static final int SpinKitView_Large_MultiplePulseRing = 2131427573;
        public static final int SpinKitView_Large_Pulse = 2131427574;
        public static final int SpinKitView_Large_PulseRing = 2131427575;
        public static final int SpinKitView_Large_RotatingCircle = 2131427576;
        public static final int SpinKitView_Large_RotatingPlane = 2131427577;
        public static final int SpinKitView_Large_ThreeBounce = 2131427578;
        public static final int SpinKitView_Large_WanderingCubes = 2131427579;
        public static final int SpinKitView_Large_Wave = 2131427580;
        public static final int SpinKitView_MultiplePulse = 2131427581;
        public static final int SpinKitView_MultiplePulseRing = 2131427582;
        public static final int SpinKitView_Pulse = 2131427583;
        public static final int SpinKitView_PulseRing = 2131427584;
        public static final int SpinKitView_RotatingCircle = 2131427585;
        public static final int SpinKitView_RotatingPlane = 2131427586;
        public static final int SpinKitView_Small = 2131427587;
        public static final int SpinKitView_Small_ChasingDots = 2131427588;
        public static final int SpinKitView_Small_Circle = 2131427589;
        public static final int SpinKitView_Small_CubeGrid = 2131427590;
        public static final int SpinKitView_Small_DoubleBounce = 2131427591;
        public static final int SpinKitView_Small_FadingCircle = 2131427592;
        public static final int SpinKitView_Small_FoldingCube = 2131427593;
        public static final int SpinKitView_Small_MultiplePulse = 2131427594;
        public static final int SpinKitView_Small_MultiplePulseRing = 2131427595;
        public static final int SpinKitView_Small_Pulse = 2131427596;
        public static final int SpinKitView_Small_PulseRing = 2131427597;
        public static final int SpinKitView_Small_RotatingCircle = 2131427598;
        public static final int SpinKitView_Small_RotatingPlane = 2131427599;
        public static final int SpinKitView_Small_ThreeBounce = 2131427600;
        public static final int SpinKitView_Small_WanderingCubes = 2131427601;
        public static final int SpinKitView_Small_Wave = 2131427602;
        public static final int SpinKitView_ThreeBounce = 2131427603;
        public static final int SpinKitView_WanderingCubes = 2131427604;
        public static final int SpinKitView_Wave = 2131427605;
        public static final int spinKit_style = 2131427803;
    }

    public static final class styleable {
        public static final int[] PullLayout;
        public static final int PullLayout_android_textColor = 0;
        public static final int[] PullLayout_enable;
        public static final int PullLayout_enable_pullDownEnable = 1;
        public static final int PullLayout_enable_pullUpEnable = 0;
        public static final int PullLayout_indicatorArrowColor = 2;
        public static final int PullLayout_loadEndColor = 5;
        public static final int PullLayout_loadStartColor = 4;
        public static final int PullLayout_refreshArrowColor = 1;
        public static final int PullLayout_waterDropColor = 3;
        public static final int[] SpinKitView;
        public static final int SpinKitView_SpinKit_Color = 1;
        public static final int SpinKitView_SpinKit_Style = 0;
        public static final int[] WaterDropView;
        public static final int WaterDropView_bottomcircle_x = 5;
        public static final int WaterDropView_bottomcircle_y = 6;
        public static final int WaterDropView_max_circle_radius = 0;
        public static final int WaterDropView_min_circle_radius = 1;
        public static final int WaterDropView_topcircle_x = 3;
        public static final int WaterDropView_topcircle_y = 4;
        public static final int WaterDropView_waterdrop_color = 2;

        static {
            PullLayout = new int[]{16842904, 2130772534, 2130772535, 2130772536, 2130772537, 2130772538};
            PullLayout_enable = new int[]{2130772539, 2130772540};
            SpinKitView = new int[]{2130772653, 2130772654};
            WaterDropView = new int[]{2130772726, 2130772727, 2130772728, 2130772729, 2130772730, 2130772731, 2130772732};
        }
    }
}
