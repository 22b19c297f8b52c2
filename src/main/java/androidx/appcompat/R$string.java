/*
 * Holds integer identifiers for string resources of the appcompat package as static final
 * constants, with no state or behaviour beyond these values; callers pass a constant where a
 * resource ID is expected rather than using the text directly.
 */
package androidx.appcompat;

/**
 * Declared final, so no subclass can add or change constants.
 */
public final class R$string
{
    /**
     * Values from here through abc_toolbar_collapse_description rise by exactly one per field,
     * from 2131820547 to 2131820573, so the declaration order matches the numeric order of the
     * IDs.
     */
    public final static int abc_action_bar_home_description = 2131820547;
    public final static int abc_action_bar_up_description = 2131820548;
    public final static int abc_action_menu_overflow_description = 2131820549;
    public final static int abc_action_mode_done = 2131820550;
    public final static int abc_activity_chooser_view_see_all = 2131820551;
    public final static int abc_activitychooserview_choose_application = 2131820552;
    public final static int abc_capital_off = 2131820553;
    public final static int abc_capital_on = 2131820554;
    public final static int abc_menu_alt_shortcut_label = 2131820555;
    public final static int abc_menu_ctrl_shortcut_label = 2131820556;
    public final static int abc_menu_delete_shortcut_label = 2131820557;
    public final static int abc_menu_enter_shortcut_label = 2131820558;
    public final static int abc_menu_function_shortcut_label = 2131820559;
    public final static int abc_menu_meta_shortcut_label = 2131820560;
    public final static int abc_menu_shift_shortcut_label = 2131820561;
    public final static int abc_menu_space_shortcut_label = 2131820562;
    public final static int abc_menu_sym_shortcut_label = 2131820563;
    public final static int abc_prepend_shortcut_label = 2131820564;
    public final static int abc_search_hint = 2131820565;
    public final static int abc_searchview_description_clear = 2131820566;
    public final static int abc_searchview_description_query = 2131820567;
    public final static int abc_searchview_description_search = 2131820568;
    public final static int abc_searchview_description_submit = 2131820569;
    public final static int abc_searchview_description_voice = 2131820570;
    public final static int abc_shareactionprovider_share_with = 2131820571;
    public final static int abc_shareactionprovider_share_with_application = 2131820572;
    public final static int abc_toolbar_collapse_description = 2131820573;
    /**
     * This ID lies outside the run above, 734 higher than abc_toolbar_collapse_description
     * (2131821307 − 2131820573).
     */
    public final static int search_menu_title = 2131821307;

    /**
     * The private constructor means no instance can be created outside the class, so the constants
     * are only reached statically through the class name.
     */
    private R$string()
    {
    }
}
