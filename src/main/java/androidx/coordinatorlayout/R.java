package androidx.coordinatorlayout;

public final class R {
  private R() {}

  public static final class attr {
    public static int coordinatorLayoutStyle = 2130903335;
    public static int keylines = 2130903610;
    public static int layout_anchor = 2130903622;
    public static int layout_anchorGravity = 2130903623;
    public static int layout_behavior = 2130903624;
    public static int layout_dodgeInsetEdges = 2130903673;
    public static int layout_insetEdge = 2130903683;
    public static int layout_keyline = 2130903684;
    public static int statusBarBackground = 2130904006;

    private attr() {}
  }

  public static final class id {
    public static int bottom = 2131296373;
    public static int end = 2131296474;
    public static int left = 2131296541;
    public static int none = 2131296620;
    public static int right = 2131296657;
    public static int start = 2131296729;
    public static int top = 2131296779;

    private id() {}
  }

  public static final class style {
    public static int Widget_Support_CoordinatorLayout = 2131821626;

    private style() {}
  }

  public static final class styleable {
    public static int CoordinatorLayout_Layout_android_layout_gravity = 0;
    public static int CoordinatorLayout_Layout_layout_anchor = 1;
    public static int CoordinatorLayout_Layout_layout_anchorGravity = 2;
    public static int CoordinatorLayout_Layout_layout_behavior = 3;
    public static int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
    public static int CoordinatorLayout_Layout_layout_insetEdge = 5;
    public static int CoordinatorLayout_Layout_layout_keyline = 6;
    public static int[] CoordinatorLayout = {2130903610, 2130904006};

    public static int CoordinatorLayout_keylines = 0;
    public static int CoordinatorLayout_statusBarBackground = 1;
    public static int[] CoordinatorLayout_Layout = {16842931, 2130903622, 2130903623, 2130903624, 2130903673,
        2130903683, 2130903684};

    private styleable() {}
  }
}
