package com.evtatec.iink.uireferenceimplementation;

public final class R {
    private R() {}

    public static final class attr {
        public static int layerType = 2130903617;

        private attr() {
        }
    }

    public static final class color {
        public static int control_gray = 2131034193;
        public static int control_white_transparent = 2131034194;
        public static int word_gray = 2131034868;

        private color() {
        }
    }

    public static final class dimen {
        public static int horizontal_margin = 2131099807;
        public static int smart_guide_horizontal_padding = 2131100219;
        public static int smart_guide_text_size = 2131100220;
        public static int smart_guide_vertical_padding = 2131100221;
        public static int vertical_margin = 2131100243;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int bottom_border = 2131165272;
        public static int ic_smart_guide_more = 2131165326;
        public static int rectangle_border = 2131165374;
        public static int smart_guide_bottom_border = 2131165376;

        private drawable() {
        }
    }

    public static final class id {
        public static int BACKGROUND = 2131296257;
        public static int CAPTURE = 2131296260;
        public static int MODEL = 2131296264;
        public static int TEMPORARY = 2131296271;
        public static int editor_view = 2131296469;
        public static int layer_iink = 2131296539;
        public static int smart_guide_more_view = 2131296706;
        public static int smart_guide_scroll_view = 2131296707;
        public static int smart_guide_stack_view = 2131296708;
        public static int smart_guide_view = 2131296709;
        public static int smart_guide_word_view = 2131296710;

        private id() {
        }
    }

    public static final class layout {
        public static int editor_view = 2131492915;
        public static int smart_guide_layout = 2131492982;

        private layout() {
        }
    }

    public static final class string {
        public static int more_view_string = 2131755185;
        public static int style_view_string_h1 = 2131755242;
        public static int style_view_string_h2 = 2131755243;
        public static int style_view_string_h3 = 2131755244;
        public static int style_view_string_normal = 2131755245;

        private string() {
        }
    }

    public static final class styleable {
        public static int LayerView_layerType = 0;
        public static int[] LayerView = new int[]{R.attr.layerType};

        private styleable() {
        }
    }
}
