/*
 * Holds a flat table of named int constants that other code reads by name. Every field is public,
 * static and final. All but two get literal values where they are declared, and those two are
 * assigned once in the static initializer. The values rise in the order the names are listed, from
 * action0 to wrap_content, and the six uppercase names at the end hold lower values.
 */
package ui.ids;

/**
 * Declared final, so it cannot be subclassed; with no constructor written, Java still supplies a
 * default one.
 */
public final class ViewIds {
  /**
   * Each field initialised with a literal is a constant variable, so javac copies its value into
   * every class that reads it. A changed value here reaches those classes only when they are
   * recompiled. These fields can serve as switch case labels and annotation values.
   */
  public static final int action0 = 2131296319;
  public static final int action_bar = 2131296321;
  public static final int action_bar_activity_content = 2131296322;
  public static final int action_bar_container = 2131296323;
  public static final int action_bar_root = 2131296324;
  public static final int action_bar_spinner = 2131296325;
  public static final int action_bar_subtitle = 2131296326;
  public static final int action_bar_title = 2131296327;
  public static final int action_container = 2131296328;
  public static final int action_context_bar = 2131296329;
  public static final int action_divider = 2131296330;
  public static final int action_image = 2131296331;
  public static final int action_menu_divider = 2131296332;
  public static final int action_menu_presenter = 2131296333;
  public static final int action_mode_bar = 2131296334;
  public static final int action_mode_bar_stub = 2131296335;
  public static final int action_mode_close_button = 2131296336;
  /**
   * action_text is 2131296338, skipping 2131296337, so the numbering has holes and one value
   * cannot be derived from another by adding an offset.
   */
  public static final int action_text = 2131296338;
  public static final int actions = 2131296339;
  public static final int activity_chooser_view_content = 2131296340;
  public static final int add = 2131296344;
  public static final int alertTitle = 2131296353;
  public static final int all = 2131296355;
  public static final int always = 2131296356;
  public static final int async = 2131296369;
  public static final int auto = 2131296370;
  public static final int beginning = 2131296397;
  public static final int blocking = 2131296400;
  public static final int bottom = 2131296404;
  public static final int buttonPanel = 2131296453;
  public static final int cancel_action = 2131296458;
  public static final int center = 2131296465;
  public static final int center_horizontal = 2131296469;
  public static final int center_vertical = 2131296471;
  public static final int checkbox = 2131296477;
  public static final int chronometer = 2131296484;
  public static final int clip_horizontal = 2131296505;
  public static final int clip_vertical = 2131296506;
  public static final int collapseActionView = 2131296513;
  public static final int container = 2131296525;
  public static final int contentPanel = 2131296534;
  public static final int coordinator = 2131296541;
  public static final int custom = 2131296552;
  public static final int customPanel = 2131296553;
  public static final int decor_content_parent = 2131296562;
  public static final int default_activity_button = 2131296564;
  public static final int design_bottom_sheet = 2131296571;
  public static final int design_menu_item_action_area = 2131296572;
  public static final int design_menu_item_action_area_stub = 2131296573;
  public static final int design_menu_item_text = 2131296574;
  public static final int design_navigation_view = 2131296575;
  public static final int disableHome = 2131296593;
  public static final int edit_query = 2131296618;
  public static final int end = 2131296624;
  public static final int end_padder = 2131296627;
  public static final int enterAlways = 2131296631;
  public static final int enterAlwaysCollapsed = 2131296632;
  public static final int exitUntilCollapsed = 2131296657;
  public static final int expand_activities_button = 2131296680;
  public static final int expanded_menu = 2131296681;
  public static final int fill = 2131296692;
  public static final int fill_horizontal = 2131296696;
  public static final int fill_vertical = 2131296697;
  public static final int fixed = 2131296711;
  public static final int forever = 2131296745;
  public static final int ghost_view = 2131296758;
  public static final int home = 2131296782;
  public static final int homeAsUp = 2131296783;
  public static final int icon = 2131296790;
  public static final int icon_group = 2131296792;
  public static final int ifRoom = 2131296801;
  public static final int image = 2131296805;
  public static final int info = 2131296849;
  public static final int italic = 2131296867;
  public static final int item_touch_helper_previous_elevation = 2131296870;
  public static final int largeLabel = 2131297015;
  public static final int left = 2131297026;
  public static final int line1 = 2131297035;
  public static final int line3 = 2131297036;
  public static final int listMode = 2131297048;
  public static final int list_item = 2131297050;
  public static final int masked = 2131297133;
  public static final int media_actions = 2131297135;
  public static final int message = 2131297143;
  public static final int middle = 2131297145;
  public static final int mini = 2131297147;
  public static final int multiply = 2131297191;
  public static final int navigation_header_container = 2131297203;
  public static final int never = 2131297206;
  public static final int none = 2131297210;
  public static final int normal = 2131297211;
  public static final int notification_background = 2131297213;
  public static final int notification_main_column = 2131297214;
  public static final int notification_main_column_container = 2131297215;
  public static final int parallax = 2131297241;
  public static final int parentPanel = 2131297244;
  public static final int parent_matrix = 2131297246;
  public static final int pin = 2131297267;
  public static final int progress_circular = 2131297302;
  public static final int progress_horizontal = 2131297303;
  public static final int radio = 2131297306;
  public static final int right = 2131297519;
  public static final int right_icon = 2131297521;
  public static final int right_side = 2131297522;
  public static final int save_non_transition_alpha = 2131297659;
  public static final int screen = 2131297670;
  public static final int scroll = 2131297671;
  public static final int scrollIndicatorDown = 2131297673;
  public static final int scrollIndicatorUp = 2131297674;
  public static final int scrollView = 2131297675;
  public static final int scrollable = 2131297676;
  /**
   * search_badge through search_voice_btn take consecutive values, 2131297678 to 2131297687, with
   * no gaps.
   */
  public static final int search_badge = 2131297678;
  public static final int search_bar = 2131297679;
  public static final int search_button = 2131297680;
  public static final int search_close_btn = 2131297681;
  public static final int search_edit_frame = 2131297682;
  public static final int search_go_btn = 2131297683;
  public static final int search_mag_icon = 2131297684;
  public static final int search_plate = 2131297685;
  public static final int search_src_text = 2131297686;
  public static final int search_voice_btn = 2131297687;
  public static final int select_dialog_listview = 2131297693;
  public static final int shortcut = 2131297701;
  public static final int showCustom = 2131297702;
  public static final int showHome = 2131297703;
  public static final int showTitle = 2131297704;
  public static final int smallLabel = 2131297733;
  public static final int snackbar_action = 2131297736;
  public static final int snackbar_text = 2131297737;
  public static final int snap = 2131297738;
  public static final int spacer = 2131297743;
  public static final int split_action_bar = 2131297748;
  public static final int src_atop = 2131297752;
  public static final int src_in = 2131297753;
  public static final int src_over = 2131297754;
  public static final int start = 2131297759;
  public static final int status_bar_latest_event_content = 2131297774;
  /**
   * Blank final: with no initializer here, it must be assigned exactly once, in the static block
   * below, or the class does not compile. Not being a constant expression, it cannot be a switch
   * case label.
   */
  public static final int statusbarutil_fake_status_bar_view;
  /**
   * Same rule as the field above; its value is read at run time and sits one above the previous
   * field's.
   */
  public static final int statusbarutil_translucent_view;
  public static final int submenuarrow = 2131297781;
  public static final int submit_area = 2131297783;
  public static final int tabMode = 2131297798;
  public static final int tag_transition_group = 2131297815;
  public static final int text = 2131297830;
  public static final int text2 = 2131297831;
  public static final int textSpacerNoButtons = 2131297833;
  public static final int textSpacerNoTitle = 2131297834;
  public static final int textinput_counter = 2131297909;
  public static final int textinput_error = 2131297910;
  public static final int time = 2131297921;
  public static final int title = 2131297928;
  public static final int titleDividerNoCustom = 2131297931;
  public static final int title_template = 2131297934;
  public static final int top = 2131297947;
  public static final int topPanel = 2131297949;
  public static final int touch_outside = 2131297952;
  /**
   * transition_current_scene through transition_transform run consecutively, 2131297959 to
   * 2131297963.
   */
  public static final int transition_current_scene = 2131297959;
  public static final int transition_layout_save = 2131297960;
  public static final int transition_position = 2131297961;
  public static final int transition_scene_layoutid_cache = 2131297962;
  public static final int transition_transform = 2131297963;
  /**
   * uniform is 2131298247, which is 284 above transition_transform's 2131297963, the largest step
   * between neighbouring lowercase fields here.
   */
  public static final int uniform = 2131298247;
  public static final int up = 2131298249;
  public static final int useLogo = 2131298251;
  public static final int view_offset_helper = 2131298344;
  public static final int visible = 2131298352;
  public static final int withText = 2131298368;
  public static final int wrap_content = 2131298372;

  /**
   * Ordered by name like the fields above, these hold 2131296256 to 2131296276, all below
   * action0's 2131296319, so the table as a whole is not sorted by value.
   */
  public static final int ALT = 2131296256;
  public static final int CTRL = 2131296262;
  public static final int FUNCTION = 2131296263;
  public static final int META = 2131296267;
  public static final int SHIFT = 2131296272;
  public static final int SYM = 2131296276;

  // Assigned here so the values are not inlined as compile-time constants
  static {
    // Reading either of these two fields triggers class initialisation of ViewIds, which runs this
    // block first. Reading a literal constant does not trigger it, since its value is already
    // copied into the reader.
    statusbarutil_fake_status_bar_view = 2131297775;
    statusbarutil_translucent_view = 2131297776;
  }
}
