/*
 * Turns a layout resource ID plus an inflated root view into the matching generated binding
 * object, and turns a root-view tag string back into a layout resource ID, for 86 layouts. A
 * getDataBinder call reads layoutIdToIndex to get a 1-based position and requires a tag on the
 * root view. It then picks getDataBinderLayouts1To50 or getDataBinderLayouts51To86 by (position -
 * 1) / 50, and the chosen switch case compares the tag with its expected string before
 * constructing the binding class. getLayoutId runs the reverse path through
 * LayoutTags.tagToLayoutId. Both tables are static, filled once in static initializers, and must
 * agree with the switch cases layout for layout.
 */
package com.solmeno.id3.ui;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.acomaxhome.app.acomax.R;
import com.solmeno.id3.ui.databinding.ActivityAboutBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityChangePasswordBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityDeivceAddWifiTubularMotorBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityDeviceAddBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityDeviceAddRemoteBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityDeviceAddWifiCurtainBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityDeviceExistBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityDeviceManageBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityDevicePointBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityDevicePositionAutoBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityDevicePositionBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityDevicePositionWarningBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityDeviceSetLimitStepBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityDeviceSettingBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityDeviceSwitchModeBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityDeviceTdbuPositionBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityDeviceTdbuSetLimitStepBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityDeviceTiltBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityDeviceWifiReceiverPositionBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityFeedbackBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityFeedbackMediaBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityForgotPasswordBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityHelpBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityHubListUpdateBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityHubManageBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityHubSettingBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityHubUpdateBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityIntegrationLinkBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityLocationManageBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityLocationMapBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityLocationSettingBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityMainBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityNameBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityPermissionBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityPermissionSettingBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityPictureBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityPictureCropBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityPushMessageBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityPushMessagesBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityRecyclerviewBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityRoomChooseBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityRoomInfoBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityRoomManageBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityRoomSettingBindingImpl;
import com.solmeno.id3.ui.databinding.ActivitySceneExecuteBindingImpl;
import com.solmeno.id3.ui.databinding.ActivitySceneSettingBindingImpl;
import com.solmeno.id3.ui.databinding.ActivitySettingBindingImpl;
import com.solmeno.id3.ui.databinding.ActivitySignInBindingImpl;
import com.solmeno.id3.ui.databinding.ActivitySignUpBindingImpl;
import com.solmeno.id3.ui.databinding.ActivitySystemIntegrationBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityTimerAddBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityTimerManagerBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityTimerSettingBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityWelcomeBindingImpl;
import com.solmeno.id3.ui.databinding.FragmentRecyclerviewBindingImpl;
import com.solmeno.id3.ui.databinding.ItemAddDeviceBindingImpl;
import com.solmeno.id3.ui.databinding.ItemAddDeviceMultipleBindingImpl;
import com.solmeno.id3.ui.databinding.ItemAddDeviceMultipleViewBindingImpl;
import com.solmeno.id3.ui.databinding.ItemDeviceExistChildBindingImpl;
import com.solmeno.id3.ui.databinding.ItemDeviceExistGroupBindingImpl;
import com.solmeno.id3.ui.databinding.ItemDeviceManagerBindingImpl;
import com.solmeno.id3.ui.databinding.ItemDeviceManagerRoomBindingImpl;
import com.solmeno.id3.ui.databinding.ItemDeviceOrHubBindingImpl;
import com.solmeno.id3.ui.databinding.ItemDeviceSceneChooseBindingImpl;
import com.solmeno.id3.ui.databinding.ItemDeviceSwitchModeBindingImpl;
import com.solmeno.id3.ui.databinding.ItemFeedbackBindingImpl;
import com.solmeno.id3.ui.databinding.ItemHubBindingImpl;
import com.solmeno.id3.ui.databinding.ItemHubUpdateBindingImpl;
import com.solmeno.id3.ui.databinding.ItemLocationAccountBindingImpl;
import com.solmeno.id3.ui.databinding.ItemLocationBindingImpl;
import com.solmeno.id3.ui.databinding.ItemPictureBindingImpl;
import com.solmeno.id3.ui.databinding.ItemPushMessageBindingImpl;
import com.solmeno.id3.ui.databinding.ItemRoomBindingImpl;
import com.solmeno.id3.ui.databinding.ItemRoomChooseBindingImpl;
import com.solmeno.id3.ui.databinding.ItemRoomIndicatorBindingImpl;
import com.solmeno.id3.ui.databinding.ItemRoomManagerBindingImpl;
import com.solmeno.id3.ui.databinding.ItemRoomSettingBindingImpl;
import com.solmeno.id3.ui.databinding.ItemSceneBindingImpl;
import com.solmeno.id3.ui.databinding.ItemSceneDeviceBindingImpl;
import com.solmeno.id3.ui.databinding.ItemTimeManageBindingImpl;
import com.solmeno.id3.ui.databinding.ItemTimerBindingImpl;
import com.solmeno.id3.ui.databinding.ItemTimerDayBindingImpl;
import com.solmeno.id3.ui.databinding.ItemWifiBindingImpl;
import com.solmeno.id3.ui.databinding.LayoutCustomDialogBindingImpl;
import com.solmeno.id3.ui.databinding.LayoutEmptyMainBindingImpl;
import com.solmeno.id3.ui.databinding.LayoutGuideBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;


/**
 * Holds no instance state: every lookup reads one of the two static tables, so any number of
 * instances give the same answers. Adding a layout takes three matching edits. Put its ID in
 * layoutIdToIndex with an unused position, add a case with that label to the group method the
 * position falls in, and put the same tag string that case compares into LayoutTags.tagToLayoutId.
 * Missing the case makes getDataBinder return null for the layout. Missing the tag entry makes
 * getLayoutId return 0 for it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Each value is a 1-based position that doubles as a case label in getDataBinderLayouts1To50 or
   * getDataBinderLayouts51To86. Zero is reserved because SparseIntArray.get returns 0 for an
   * absent key, so both getDataBinder methods read 0 as "layout not handled here".
   */
  public static final SparseIntArray layoutIdToIndex;
  static {
    // 86 is the initial capacity and equals the number of put calls below, so the array holds
    // every entry without having to grow. The static initializer runs once, when the class is
    // initialized, so the table is full before any getDataBinder call on an instance can read it.
    layoutIdToIndex = new SparseIntArray(86);
    // Positions must stay unique and must match the case labels. If a layout is given another
    // layout's position, getDataBinder runs the wrong case, and that case's tag check then throws
    // IllegalArgumentException for every view of the layout. SparseIntArray keeps keys sorted and
    // looks them up by binary search, so only the numbers matter, not the order of these calls.
    layoutIdToIndex.put(R.layout.activity_about, 1);
    layoutIdToIndex.put(R.layout.activity_change_password, 2);
    layoutIdToIndex.put(R.layout.activity_deivce_add_wifi_tubular_motor, 3);
    // The fully qualified R here names the same class as the imported R, so this key is the same
    // resource ID an unqualified reference would give. The four other fully qualified lines in
    // this block behave the same way.
    layoutIdToIndex.put(com.acomaxhome.app.acomax.R.layout.activity_device_add, 4);
    layoutIdToIndex.put(R.layout.activity_device_add_remote, 5);
    layoutIdToIndex.put(R.layout.activity_device_add_wifi_curtain, 6);
    layoutIdToIndex.put(R.layout.activity_device_exist, 7);
    layoutIdToIndex.put(com.acomaxhome.app.acomax.R.layout.activity_device_manage, 8);
    layoutIdToIndex.put(R.layout.activity_device_point, 9);
    layoutIdToIndex.put(com.acomaxhome.app.acomax.R.layout.activity_device_position, 10);
    layoutIdToIndex.put(R.layout.activity_device_position_auto, 11);
    layoutIdToIndex.put(R.layout.activity_device_position_warning, 12);
    layoutIdToIndex.put(R.layout.activity_device_set_limit_step, 13);
    layoutIdToIndex.put(R.layout.activity_device_setting, 14);
    layoutIdToIndex.put(R.layout.activity_device_switch_mode, 15);
    layoutIdToIndex.put(R.layout.activity_device_tdbu_position, 16);
    layoutIdToIndex.put(R.layout.activity_device_tdbu_set_limit_step, 17);
    layoutIdToIndex.put(R.layout.activity_device_tilt, 18);
    layoutIdToIndex.put(R.layout.activity_device_wifi_receiver_position, 19);
    layoutIdToIndex.put(R.layout.activity_feedback, 20);
    layoutIdToIndex.put(R.layout.activity_feedback_media, 21);
    layoutIdToIndex.put(R.layout.activity_forgot_password, 22);
    layoutIdToIndex.put(R.layout.activity_help, 23);
    layoutIdToIndex.put(R.layout.activity_hub_list_update, 24);
    layoutIdToIndex.put(R.layout.activity_hub_manage, 25);
    layoutIdToIndex.put(R.layout.activity_hub_setting, 26);
    layoutIdToIndex.put(R.layout.activity_hub_update, 27);
    layoutIdToIndex.put(R.layout.activity_integration_link, 28);
    layoutIdToIndex.put(R.layout.activity_location_manage, 29);
    layoutIdToIndex.put(R.layout.activity_location_map, 30);
    layoutIdToIndex.put(R.layout.activity_location_setting, 31);
    layoutIdToIndex.put(R.layout.activity_main, 32);
    layoutIdToIndex.put(R.layout.activity_name, 33);
    layoutIdToIndex.put(R.layout.activity_permission, 34);
    layoutIdToIndex.put(R.layout.activity_permission_setting, 35);
    layoutIdToIndex.put(R.layout.activity_picture, 36);
    layoutIdToIndex.put(R.layout.activity_picture_crop, 37);
    layoutIdToIndex.put(R.layout.activity_push_message, 38);
    layoutIdToIndex.put(R.layout.activity_push_messages, 39);
    layoutIdToIndex.put(R.layout.activity_recyclerview, 40);
    layoutIdToIndex.put(R.layout.activity_room_choose, 41);
    layoutIdToIndex.put(R.layout.activity_room_info, 42);
    layoutIdToIndex.put(R.layout.activity_room_manage, 43);
    layoutIdToIndex.put(R.layout.activity_room_setting, 44);
    layoutIdToIndex.put(R.layout.activity_scene_execute, 45);
    layoutIdToIndex.put(R.layout.activity_scene_setting, 46);
    layoutIdToIndex.put(com.acomaxhome.app.acomax.R.layout.activity_setting, 47);
    layoutIdToIndex.put(R.layout.activity_sign_in, 48);
    layoutIdToIndex.put(R.layout.activity_sign_up, 49);
    // 50 is the last position that getDataBinder sends to getDataBinderLayouts1To50, since (50 -
    // 1) / 50 = 0. Renumbering this layout to an unused higher position would route it to the
    // other group method, whose switch has no case for it, so getDataBinder would return null for
    // this layout.
    layoutIdToIndex.put(R.layout.activity_system_integration, 50);
    // 51 opens the second group: (51 - 1) / 50 = 1, so this position and every later one in the
    // table go to getDataBinderLayouts51To86 rather than the first group method.
    layoutIdToIndex.put(R.layout.activity_timer_add, 51);
    layoutIdToIndex.put(R.layout.activity_timer_manager, 52);
    layoutIdToIndex.put(R.layout.activity_timer_setting, 53);
    layoutIdToIndex.put(R.layout.activity_welcome, 54);
    layoutIdToIndex.put(R.layout.fragment_recyclerview, 55);
    layoutIdToIndex.put(R.layout.item_add_device, 56);
    layoutIdToIndex.put(R.layout.item_add_device_multiple, 57);
    layoutIdToIndex.put(R.layout.item_add_device_multiple_view, 58);
    layoutIdToIndex.put(R.layout.item_device_exist_child, 59);
    layoutIdToIndex.put(R.layout.item_device_exist_group, 60);
    layoutIdToIndex.put(R.layout.item_device_manager, 61);
    layoutIdToIndex.put(R.layout.item_device_manager_room, 62);
    layoutIdToIndex.put(R.layout.item_device_or_hub, 63);
    layoutIdToIndex.put(R.layout.item_device_scene_choose, 64);
    layoutIdToIndex.put(R.layout.item_device_switch_mode, 65);
    layoutIdToIndex.put(R.layout.item_feedback, 66);
    layoutIdToIndex.put(R.layout.item_hub, 67);
    layoutIdToIndex.put(R.layout.item_hub_update, 68);
    layoutIdToIndex.put(R.layout.item_location, 69);
    layoutIdToIndex.put(R.layout.item_location_account, 70);
    layoutIdToIndex.put(R.layout.item_picture, 71);
    layoutIdToIndex.put(R.layout.item_push_message, 72);
    layoutIdToIndex.put(R.layout.item_room, 73);
    layoutIdToIndex.put(R.layout.item_room_choose, 74);
    layoutIdToIndex.put(R.layout.item_room_indicator, 75);
    layoutIdToIndex.put(R.layout.item_room_manager, 76);
    layoutIdToIndex.put(R.layout.item_room_setting, 77);
    layoutIdToIndex.put(com.acomaxhome.app.acomax.R.layout.item_scene, 78);
    layoutIdToIndex.put(R.layout.item_scene_device, 79);
    layoutIdToIndex.put(R.layout.item_time_manage, 80);
    layoutIdToIndex.put(R.layout.item_timer, 81);
    layoutIdToIndex.put(R.layout.item_timer_day, 82);
    layoutIdToIndex.put(R.layout.item_wifi, 83);
    layoutIdToIndex.put(R.layout.layout_custom_dialog, 84);
    layoutIdToIndex.put(R.layout.layout_empty_main, 85);
    // 86 is the highest position in the table. A new layout given 87 would still land in group 1,
    // because (87 - 1) / 50 = 1, so it needs a case 87 added to getDataBinderLayouts51To86.
    // Without that case its default branch returns null for the layout.
    layoutIdToIndex.put(R.layout.layout_guide, 86);
  }

  /**
   * collectDependencies returns exactly one further mapper, the base adapters mapper from the data binding library.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single mapper added below, so the list never has to grow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new mapper object is constructed on every call. Nothing in this class keeps a reference to
    // it, so repeated calls return distinct lists holding distinct instances.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * getDataBinder builds the binding for a single root view. It returns null when layoutId is not listed here
   * or when a listed position has no case. It throws RuntimeException when the root view has no
   * tag, and IllegalArgumentException when the tag is not the layout's expected "layout/<name>_0"
   * string.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    // The binding classes take the app's component type; DataBindingUtil passes none (null).
    DataBindingComponent bindingComponent = (DataBindingComponent) component;
    // SparseIntArray.get returns the stored position, or 0 when layoutId was never put. For
    // example, R.layout.item_wifi gives 83. A layout ID missing from the table gives 0, skips the
    // whole block below and ends at return null without reading the view's tag.
    int localizedLayoutId = layoutIdToIndex.get(layoutId);
    // Stored positions run from 1 to 86, so every listed layout passes this test and only the
    // absent-key result of 0 fails it.
    if(localizedLayoutId > 0) {
      // The tag is read once here and handed to the group method unchanged. There, each case
      // compares it with the single string its layout expects.
      Object tag = view.getTag();
      if(tag == null) {
        // This check runs only for listed layouts, so an untagged view whose layout is not in the
        // table gets null, not this exception. It also runs before the group is chosen. A missing
        // tag therefore throws here and never reaches the IllegalArgumentException thrown by the
        // switch cases.
        throw new RuntimeException("view must have a tag");
      }
      // layouts are handled in groups of 50 indices
      int group = (localizedLayoutId - 1) / 50;
      // Worked numbers: position 1 gives 0/50 = 0, 50 gives 49/50 = 0, 51 gives 50/50 = 1 and 86
      // gives 85/50 = 1. Positions from 101 upward give group 2, which no branch handles, so getDataBinder
      // would return null for them; going past 100 needs a third method and branch.
      if(group == 0) {
        // Positions 1 to 50 arrive here, for example activity_main at 32, since (32 - 1) / 50 = 0.
        // The component is forwarded unchanged to the binding constructor, whatever the caller
        // passed.
        return getDataBinderLayouts1To50(bindingComponent, view, localizedLayoutId, tag);
      }
      if(group == 1) {
        // Positions 51 to 86 arrive here, for example item_scene at 78, since (78 - 1) / 50 = 1.
        // The same tag and component are passed through as in the first group.
        return getDataBinderLayouts51To86(bindingComponent, view, localizedLayoutId, tag);
      }
    }
    // Reached when layoutId is not in layoutIdToIndex, or when a position falls in a group that
    // has no branch above. Callers must therefore handle null rather than assume a binding object
    // comes back.
    return null;
  }

  /**
   * getDataBinder with an array is the entry point for several root views. It returns null for a null or empty array. For a
   * listed layout it only checks that the first view is tagged and throws RuntimeException if not.
   * Every path that does not throw returns null, so none of these layouts gets a binding from
   * here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Returning before views[0] is read keeps a null array from throwing NullPointerException and
    // an empty array from throwing ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as in the single-view overload: 0 again means the layout is not in the table,
    // and any stored position is 1 or higher.
    int localizedLayoutId = layoutIdToIndex.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is inspected; the remaining views in the array are never read.
      // If views[0] is itself null, the getTag call throws NullPointerException before the tag
      // test is reached.
      Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // A listed layout whose first view is tagged ends here, and so does any layout missing from
    // the table. Both cases return null.
    return null;
  }

  /**
   * getLayoutId looks up a layout resource ID from a root tag. It returns 0 for a null tag and for any tag
   * not in LayoutTags.tagToLayoutId. 0 works as "not found" because Android never assigns 0 as a
   * resource ID.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap accepts a null key and none is stored, so the lookup below would give null for a
    // null tag as well. This early return skips the lookup and returns the same 0.
    if (tag == null) {
      return 0;
    }
    // The value is held as Integer, not int, so that a missing key shows up as null instead of
    // being unboxed on assignment.
    Integer tmpVal = LayoutTags.tagToLayoutId.get(tag);
    // Unboxing happens only on the non-null branch, so an unknown tag returns 0 instead of
    // throwing NullPointerException. For "layout/item_wifi_0" the result is R.layout.item_wifi,
    // the same ID that layoutIdToIndex maps to 83.
    return tmpVal == null ? 0 : tmpVal;
  }
  /**
   * Every layout binds its one variable under id 1, named model; 0 is the id of "all variables".
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The nested conditional checks 0 first, then 1. Any other id, negative values included, gives
    // null.
    return localId == 0 ? "_all" : localId == 1 ? "model" : null;
  }


  /**
   * getDataBinder calls this with a position from 1 to 50 and a tag already known to be non-null;
   * any other position reaches default and returns null. Each case calls equals on the string
   * literal, so a null tag passed in directly gives false and throws IllegalArgumentException
   * rather than NullPointerException. A tag naming another layout, such as
   * "layout/activity_help_0" sent to case 1, also throws. A binding is therefore built only over a
   * view tagged for its own layout.
   */
  public final ViewDataBinding getDataBinderLayouts1To50(DataBindingComponent bindingComponent, View view,
      int localizedLayoutId, Object tag) {
    // Each case below follows one pattern: compare the tag with its own layout's string, throw on
    // a mismatch with the received tag in the message, and otherwise construct that layout's
    // binding class from the component and the root view.
    switch(localizedLayoutId) {
      case 1:
        if(!"layout/activity_about_0".equals(tag)) {
          // The message includes the tag actually received, so a failure shows the string the root
          // view carried next to the layout that was expected.
          throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
        }
        return new ActivityAboutBindingImpl(bindingComponent, view);
      case 2:
        if(!"layout/activity_change_password_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_change_password is invalid. Received: " + tag);
        }
        return new ActivityChangePasswordBindingImpl(bindingComponent, view);
      case 3:
        if(!"layout/activity_deivce_add_wifi_tubular_motor_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_deivce_add_wifi_tubular_motor is invalid. Received: " + tag);
        }
        return new ActivityDeivceAddWifiTubularMotorBindingImpl(bindingComponent, view);
      case 4:
        if(!"layout/activity_device_add_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_device_add is invalid. Received: " + tag);
        }
        return new ActivityDeviceAddBindingImpl(bindingComponent, view);
      case 5:
        if(!"layout/activity_device_add_remote_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_device_add_remote is invalid. Received: " + tag);
        }
        return new ActivityDeviceAddRemoteBindingImpl(bindingComponent, view);
      case 6:
        if(!"layout/activity_device_add_wifi_curtain_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_device_add_wifi_curtain is invalid. Received: " + tag);
        }
        return new ActivityDeviceAddWifiCurtainBindingImpl(bindingComponent, view);
      case 7:
        if(!"layout/activity_device_exist_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_device_exist is invalid. Received: " + tag);
        }
        return new ActivityDeviceExistBindingImpl(bindingComponent, view);
      case 8:
        if(!"layout/activity_device_manage_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_device_manage is invalid. Received: " + tag);
        }
        return new ActivityDeviceManageBindingImpl(bindingComponent, view);
      case 9:
        if(!"layout/activity_device_point_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_device_point is invalid. Received: " + tag);
        }
        return new ActivityDevicePointBindingImpl(bindingComponent, view);
      case 10:
        if(!"layout/activity_device_position_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_device_position is invalid. Received: " + tag);
        }
        return new ActivityDevicePositionBindingImpl(bindingComponent, view);
      case 11:
        if(!"layout/activity_device_position_auto_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_device_position_auto is invalid. Received: " + tag);
        }
        return new ActivityDevicePositionAutoBindingImpl(bindingComponent, view);
      case 12:
        if(!"layout/activity_device_position_warning_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_device_position_warning is invalid. Received: " + tag);
        }
        return new ActivityDevicePositionWarningBindingImpl(bindingComponent, view);
      case 13:
        if(!"layout/activity_device_set_limit_step_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_device_set_limit_step is invalid. Received: " + tag);
        }
        return new ActivityDeviceSetLimitStepBindingImpl(bindingComponent, view);
      case 14:
        if(!"layout/activity_device_setting_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_device_setting is invalid. Received: " + tag);
        }
        return new ActivityDeviceSettingBindingImpl(bindingComponent, view);
      case 15:
        if(!"layout/activity_device_switch_mode_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_device_switch_mode is invalid. Received: " + tag);
        }
        return new ActivityDeviceSwitchModeBindingImpl(bindingComponent, view);
      case 16:
        if(!"layout/activity_device_tdbu_position_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_device_tdbu_position is invalid. Received: " + tag);
        }
        return new ActivityDeviceTdbuPositionBindingImpl(bindingComponent, view);
      case 17:
        if(!"layout/activity_device_tdbu_set_limit_step_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_device_tdbu_set_limit_step is invalid. Received: " + tag);
        }
        return new ActivityDeviceTdbuSetLimitStepBindingImpl(bindingComponent, view);
      case 18:
        if(!"layout/activity_device_tilt_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_device_tilt is invalid. Received: " + tag);
        }
        return new ActivityDeviceTiltBindingImpl(bindingComponent, view);
      case 19:
        if(!"layout/activity_device_wifi_receiver_position_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_device_wifi_receiver_position is invalid. Received: " + tag);
        }
        return new ActivityDeviceWifiReceiverPositionBindingImpl(bindingComponent, view);
      case 20:
        if(!"layout/activity_feedback_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
        }
        return new ActivityFeedbackBindingImpl(bindingComponent, view);
      case 21:
        if(!"layout/activity_feedback_media_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_feedback_media is invalid. Received: " + tag);
        }
        return new ActivityFeedbackMediaBindingImpl(bindingComponent, view);
      case 22:
        if(!"layout/activity_forgot_password_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_forgot_password is invalid. Received: " + tag);
        }
        return new ActivityForgotPasswordBindingImpl(bindingComponent, view);
      case 23:
        if(!"layout/activity_help_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_help is invalid. Received: " + tag);
        }
        return new ActivityHelpBindingImpl(bindingComponent, view);
      case 24:
        if(!"layout/activity_hub_list_update_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_hub_list_update is invalid. Received: " + tag);
        }
        return new ActivityHubListUpdateBindingImpl(bindingComponent, view);
      case 25:
        if(!"layout/activity_hub_manage_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_hub_manage is invalid. Received: " + tag);
        }
        return new ActivityHubManageBindingImpl(bindingComponent, view);
      case 26:
        if(!"layout/activity_hub_setting_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_hub_setting is invalid. Received: " + tag);
        }
        return new ActivityHubSettingBindingImpl(bindingComponent, view);
      case 27:
        if(!"layout/activity_hub_update_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_hub_update is invalid. Received: " + tag);
        }
        return new ActivityHubUpdateBindingImpl(bindingComponent, view);
      case 28:
        if(!"layout/activity_integration_link_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_integration_link is invalid. Received: " + tag);
        }
        return new ActivityIntegrationLinkBindingImpl(bindingComponent, view);
      case 29:
        if(!"layout/activity_location_manage_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_location_manage is invalid. Received: " + tag);
        }
        return new ActivityLocationManageBindingImpl(bindingComponent, view);
      case 30:
        if(!"layout/activity_location_map_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_location_map is invalid. Received: " + tag);
        }
        return new ActivityLocationMapBindingImpl(bindingComponent, view);
      case 31:
        if(!"layout/activity_location_setting_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_location_setting is invalid. Received: " + tag);
        }
        return new ActivityLocationSettingBindingImpl(bindingComponent, view);
      // Position 32 comes from the activity_main entry in layoutIdToIndex. This case accepts only
      // that layout's own tag, so a view tagged for any other layout throws here even though
      // position 32 was found.
      case 32:
        if(!"layout/activity_main_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        return new ActivityMainBindingImpl(bindingComponent, view);
      case 33:
        if(!"layout/activity_name_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_name is invalid. Received: " + tag);
        }
        return new ActivityNameBindingImpl(bindingComponent, view);
      case 34:
        if(!"layout/activity_permission_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_permission is invalid. Received: " + tag);
        }
        return new ActivityPermissionBindingImpl(bindingComponent, view);
      case 35:
        if(!"layout/activity_permission_setting_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_permission_setting is invalid. Received: " + tag);
        }
        return new ActivityPermissionSettingBindingImpl(bindingComponent, view);
      case 36:
        if(!"layout/activity_picture_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_picture is invalid. Received: " + tag);
        }
        return new ActivityPictureBindingImpl(bindingComponent, view);
      case 37:
        if(!"layout/activity_picture_crop_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_picture_crop is invalid. Received: " + tag);
        }
        return new ActivityPictureCropBindingImpl(bindingComponent, view);
      case 38:
        if(!"layout/activity_push_message_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_push_message is invalid. Received: " + tag);
        }
        return new ActivityPushMessageBindingImpl(bindingComponent, view);
      case 39:
        if(!"layout/activity_push_messages_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_push_messages is invalid. Received: " + tag);
        }
        return new ActivityPushMessagesBindingImpl(bindingComponent, view);
      case 40:
        if(!"layout/activity_recyclerview_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_recyclerview is invalid. Received: " + tag);
        }
        return new ActivityRecyclerviewBindingImpl(bindingComponent, view);
      case 41:
        if(!"layout/activity_room_choose_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_room_choose is invalid. Received: " + tag);
        }
        return new ActivityRoomChooseBindingImpl(bindingComponent, view);
      case 42:
        if(!"layout/activity_room_info_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_room_info is invalid. Received: " + tag);
        }
        return new ActivityRoomInfoBindingImpl(bindingComponent, view);
      case 43:
        if(!"layout/activity_room_manage_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_room_manage is invalid. Received: " + tag);
        }
        return new ActivityRoomManageBindingImpl(bindingComponent, view);
      case 44:
        if(!"layout/activity_room_setting_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_room_setting is invalid. Received: " + tag);
        }
        return new ActivityRoomSettingBindingImpl(bindingComponent, view);
      case 45:
        if(!"layout/activity_scene_execute_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_scene_execute is invalid. Received: " + tag);
        }
        return new ActivitySceneExecuteBindingImpl(bindingComponent, view);
      case 46:
        if(!"layout/activity_scene_setting_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_scene_setting is invalid. Received: " + tag);
        }
        return new ActivitySceneSettingBindingImpl(bindingComponent, view);
      case 47:
        if(!"layout/activity_setting_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        return new ActivitySettingBindingImpl(bindingComponent, view);
      case 48:
        if(!"layout/activity_sign_in_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_sign_in is invalid. Received: " + tag);
        }
        return new ActivitySignInBindingImpl(bindingComponent, view);
      case 49:
        if(!"layout/activity_sign_up_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_sign_up is invalid. Received: " + tag);
        }
        return new ActivitySignUpBindingImpl(bindingComponent, view);
      // 50 is the last label this switch handles. It matches the top of the range that (position -
      // 1) / 50 = 0 sends here from getDataBinder.
      case 50:
        if(!"layout/activity_system_integration_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_system_integration is invalid. Received: " + tag);
        }
        return new ActivitySystemIntegrationBindingImpl(bindingComponent, view);
      // Reached only when this method is called with a position that has no case, such as 0 or 51.
      // getDataBinder never passes one, because it sends only positions 1 to 50 here and each of
      // them has a case above.
      default:
        return null;
    }
  }

  /**
   * Second half of the position split, written the same way as getDataBinderLayouts1To50.
   * getDataBinder passes positions 51 to 86 with a non-null tag. Each case compares the tag by
   * equals on its literal and throws IllegalArgumentException on a mismatch, and any other
   * position returns null from default. A new layout numbered from 87 to 100 needs its case added
   * to this switch.
   */
  public final ViewDataBinding getDataBinderLayouts51To86(DataBindingComponent bindingComponent, View view,
      int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // 51 is the lowest label here, matching (51 - 1) / 50 = 1 in getDataBinder. Positions below
      // it never arrive through that path.
      case 51:
        if(!"layout/activity_timer_add_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_timer_add is invalid. Received: " + tag);
        }
        return new ActivityTimerAddBindingImpl(bindingComponent, view);
      case 52:
        if(!"layout/activity_timer_manager_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_timer_manager is invalid. Received: " + tag);
        }
        return new ActivityTimerManagerBindingImpl(bindingComponent, view);
      case 53:
        if(!"layout/activity_timer_setting_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_timer_setting is invalid. Received: " + tag);
        }
        return new ActivityTimerSettingBindingImpl(bindingComponent, view);
      case 54:
        if(!"layout/activity_welcome_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_welcome is invalid. Received: " + tag);
        }
        return new ActivityWelcomeBindingImpl(bindingComponent, view);
      case 55:
        if(!"layout/fragment_recyclerview_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_recyclerview is invalid. Received: " + tag);
        }
        return new FragmentRecyclerviewBindingImpl(bindingComponent, view);
      case 56:
        if(!"layout/item_add_device_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_add_device is invalid. Received: " + tag);
        }
        return new ItemAddDeviceBindingImpl(bindingComponent, view);
      case 57:
        if(!"layout/item_add_device_multiple_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_add_device_multiple is invalid. Received: " + tag);
        }
        return new ItemAddDeviceMultipleBindingImpl(bindingComponent, view);
      case 58:
        if(!"layout/item_add_device_multiple_view_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_add_device_multiple_view is invalid. Received: " + tag);
        }
        return new ItemAddDeviceMultipleViewBindingImpl(bindingComponent, view);
      case 59:
        if(!"layout/item_device_exist_child_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_device_exist_child is invalid. Received: " + tag);
        }
        return new ItemDeviceExistChildBindingImpl(bindingComponent, view);
      case 60:
        if(!"layout/item_device_exist_group_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_device_exist_group is invalid. Received: " + tag);
        }
        return new ItemDeviceExistGroupBindingImpl(bindingComponent, view);
      case 61:
        if(!"layout/item_device_manager_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_device_manager is invalid. Received: " + tag);
        }
        return new ItemDeviceManagerBindingImpl(bindingComponent, view);
      case 62:
        if(!"layout/item_device_manager_room_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_device_manager_room is invalid. Received: " + tag);
        }
        return new ItemDeviceManagerRoomBindingImpl(bindingComponent, view);
      case 63:
        if(!"layout/item_device_or_hub_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_device_or_hub is invalid. Received: " + tag);
        }
        return new ItemDeviceOrHubBindingImpl(bindingComponent, view);
      case 64:
        if(!"layout/item_device_scene_choose_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_device_scene_choose is invalid. Received: " + tag);
        }
        return new ItemDeviceSceneChooseBindingImpl(bindingComponent, view);
      case 65:
        if(!"layout/item_device_switch_mode_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_device_switch_mode is invalid. Received: " + tag);
        }
        return new ItemDeviceSwitchModeBindingImpl(bindingComponent, view);
      case 66:
        if(!"layout/item_feedback_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_feedback is invalid. Received: " + tag);
        }
        return new ItemFeedbackBindingImpl(bindingComponent, view);
      case 67:
        if(!"layout/item_hub_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_hub is invalid. Received: " + tag);
        }
        return new ItemHubBindingImpl(bindingComponent, view);
      case 68:
        if(!"layout/item_hub_update_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_hub_update is invalid. Received: " + tag);
        }
        return new ItemHubUpdateBindingImpl(bindingComponent, view);
      case 69:
        if(!"layout/item_location_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_location is invalid. Received: " + tag);
        }
        return new ItemLocationBindingImpl(bindingComponent, view);
      case 70:
        if(!"layout/item_location_account_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_location_account is invalid. Received: " + tag);
        }
        return new ItemLocationAccountBindingImpl(bindingComponent, view);
      case 71:
        if(!"layout/item_picture_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_picture is invalid. Received: " + tag);
        }
        return new ItemPictureBindingImpl(bindingComponent, view);
      case 72:
        if(!"layout/item_push_message_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_push_message is invalid. Received: " + tag);
        }
        return new ItemPushMessageBindingImpl(bindingComponent, view);
      case 73:
        if(!"layout/item_room_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_room is invalid. Received: " + tag);
        }
        return new ItemRoomBindingImpl(bindingComponent, view);
      case 74:
        if(!"layout/item_room_choose_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_room_choose is invalid. Received: " + tag);
        }
        return new ItemRoomChooseBindingImpl(bindingComponent, view);
      case 75:
        if(!"layout/item_room_indicator_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_room_indicator is invalid. Received: " + tag);
        }
        return new ItemRoomIndicatorBindingImpl(bindingComponent, view);
      case 76:
        if(!"layout/item_room_manager_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_room_manager is invalid. Received: " + tag);
        }
        return new ItemRoomManagerBindingImpl(bindingComponent, view);
      case 77:
        if(!"layout/item_room_setting_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_room_setting is invalid. Received: " + tag);
        }
        return new ItemRoomSettingBindingImpl(bindingComponent, view);
      case 78:
        if(!"layout/item_scene_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_scene is invalid. Received: " + tag);
        }
        return new ItemSceneBindingImpl(bindingComponent, view);
      case 79:
        if(!"layout/item_scene_device_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_scene_device is invalid. Received: " + tag);
        }
        return new ItemSceneDeviceBindingImpl(bindingComponent, view);
      case 80:
        if(!"layout/item_time_manage_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_time_manage is invalid. Received: " + tag);
        }
        return new ItemTimeManageBindingImpl(bindingComponent, view);
      case 81:
        if(!"layout/item_timer_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_timer is invalid. Received: " + tag);
        }
        return new ItemTimerBindingImpl(bindingComponent, view);
      case 82:
        if(!"layout/item_timer_day_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_timer_day is invalid. Received: " + tag);
        }
        return new ItemTimerDayBindingImpl(bindingComponent, view);
      case 83:
        if(!"layout/item_wifi_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_wifi is invalid. Received: " + tag);
        }
        // Case 83 closes the round trip for item_wifi: getLayoutId maps "layout/item_wifi_0" to
        // R.layout.item_wifi, layoutIdToIndex maps that ID to 83, and this case accepts the same
        // tag string.
        return new ItemWifiBindingImpl(bindingComponent, view);
      case 84:
        if(!"layout/layout_custom_dialog_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for layout_custom_dialog is invalid. Received: " + tag);
        }
        return new LayoutCustomDialogBindingImpl(bindingComponent, view);
      case 85:
        if(!"layout/layout_empty_main_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for layout_empty_main is invalid. Received: " + tag);
        }
        return new LayoutEmptyMainBindingImpl(bindingComponent, view);
      // 86 is the highest label and matches the highest position put into layoutIdToIndex. No case
      // exists above it.
      case 86:
        if(!"layout/layout_guide_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for layout_guide is invalid. Received: " + tag);
        }
        return new LayoutGuideBindingImpl(bindingComponent, view);
      // Positions 1 to 50, or any value above 86, end here with null. getDataBinder sends this
      // method none of them.
      default:
        return null;
    }
  }

  /**
   * Kept in a separate nested class, so its static block runs when tagToLayoutId is first accessed
   * rather than when DataBinderMapperImpl itself is initialized. In this file the first access is
   * a getLayoutId call with a non-null tag.
   */
  public static class LayoutTags {
    /**
     * With 86 as the initial capacity, HashMap rounds its table up to 128 buckets. At the default
     * load factor of 0.75 it resizes only past 96 entries, so the 86 puts below fit without a
     * rehash.
     */
    public static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(86);

    static {
      // Keys are the same tag strings the switch cases compare, and values are the same layout IDs
      // used as keys in layoutIdToIndex. A key spelled differently from its case's string would
      // make getLayoutId return 0 for a view that getDataBinder accepts.
      tagToLayoutId.put("layout/activity_about_0", R.layout.activity_about);
      tagToLayoutId.put("layout/activity_change_password_0", R.layout.activity_change_password);
      tagToLayoutId.put("layout/activity_deivce_add_wifi_tubular_motor_0", R.layout.activity_deivce_add_wifi_tubular_motor);
      // As in layoutIdToIndex, the fully qualified R is the same class as the imported one, so
      // this value equals the ID stored there at position 4.
      tagToLayoutId.put("layout/activity_device_add_0", com.acomaxhome.app.acomax.R.layout.activity_device_add);
      tagToLayoutId.put("layout/activity_device_add_remote_0", R.layout.activity_device_add_remote);
      tagToLayoutId.put("layout/activity_device_add_wifi_curtain_0", R.layout.activity_device_add_wifi_curtain);
      tagToLayoutId.put("layout/activity_device_exist_0", R.layout.activity_device_exist);
      tagToLayoutId.put("layout/activity_device_manage_0", com.acomaxhome.app.acomax.R.layout.activity_device_manage);
      tagToLayoutId.put("layout/activity_device_point_0", R.layout.activity_device_point);
      tagToLayoutId.put("layout/activity_device_position_0", com.acomaxhome.app.acomax.R.layout.activity_device_position);
      tagToLayoutId.put("layout/activity_device_position_auto_0", R.layout.activity_device_position_auto);
      tagToLayoutId.put("layout/activity_device_position_warning_0", R.layout.activity_device_position_warning);
      tagToLayoutId.put("layout/activity_device_set_limit_step_0", R.layout.activity_device_set_limit_step);
      tagToLayoutId.put("layout/activity_device_setting_0", R.layout.activity_device_setting);
      tagToLayoutId.put("layout/activity_device_switch_mode_0", R.layout.activity_device_switch_mode);
      tagToLayoutId.put("layout/activity_device_tdbu_position_0", R.layout.activity_device_tdbu_position);
      tagToLayoutId.put("layout/activity_device_tdbu_set_limit_step_0", R.layout.activity_device_tdbu_set_limit_step);
      tagToLayoutId.put("layout/activity_device_tilt_0", R.layout.activity_device_tilt);
      tagToLayoutId.put("layout/activity_device_wifi_receiver_position_0", R.layout.activity_device_wifi_receiver_position);
      tagToLayoutId.put("layout/activity_feedback_0", R.layout.activity_feedback);
      tagToLayoutId.put("layout/activity_feedback_media_0", R.layout.activity_feedback_media);
      tagToLayoutId.put("layout/activity_forgot_password_0", R.layout.activity_forgot_password);
      tagToLayoutId.put("layout/activity_help_0", R.layout.activity_help);
      tagToLayoutId.put("layout/activity_hub_list_update_0", R.layout.activity_hub_list_update);
      tagToLayoutId.put("layout/activity_hub_manage_0", R.layout.activity_hub_manage);
      tagToLayoutId.put("layout/activity_hub_setting_0", R.layout.activity_hub_setting);
      tagToLayoutId.put("layout/activity_hub_update_0", R.layout.activity_hub_update);
      tagToLayoutId.put("layout/activity_integration_link_0", R.layout.activity_integration_link);
      tagToLayoutId.put("layout/activity_location_manage_0", R.layout.activity_location_manage);
      tagToLayoutId.put("layout/activity_location_map_0", R.layout.activity_location_map);
      tagToLayoutId.put("layout/activity_location_setting_0", R.layout.activity_location_setting);
      tagToLayoutId.put("layout/activity_main_0", R.layout.activity_main);
      tagToLayoutId.put("layout/activity_name_0", R.layout.activity_name);
      tagToLayoutId.put("layout/activity_permission_0", R.layout.activity_permission);
      tagToLayoutId.put("layout/activity_permission_setting_0", R.layout.activity_permission_setting);
      tagToLayoutId.put("layout/activity_picture_0", R.layout.activity_picture);
      tagToLayoutId.put("layout/activity_picture_crop_0", R.layout.activity_picture_crop);
      tagToLayoutId.put("layout/activity_push_message_0", R.layout.activity_push_message);
      tagToLayoutId.put("layout/activity_push_messages_0", R.layout.activity_push_messages);
      tagToLayoutId.put("layout/activity_recyclerview_0", R.layout.activity_recyclerview);
      tagToLayoutId.put("layout/activity_room_choose_0", R.layout.activity_room_choose);
      tagToLayoutId.put("layout/activity_room_info_0", R.layout.activity_room_info);
      tagToLayoutId.put("layout/activity_room_manage_0", R.layout.activity_room_manage);
      tagToLayoutId.put("layout/activity_room_setting_0", R.layout.activity_room_setting);
      tagToLayoutId.put("layout/activity_scene_execute_0", R.layout.activity_scene_execute);
      tagToLayoutId.put("layout/activity_scene_setting_0", R.layout.activity_scene_setting);
      tagToLayoutId.put("layout/activity_setting_0", com.acomaxhome.app.acomax.R.layout.activity_setting);
      tagToLayoutId.put("layout/activity_sign_in_0", R.layout.activity_sign_in);
      tagToLayoutId.put("layout/activity_sign_up_0", R.layout.activity_sign_up);
      tagToLayoutId.put("layout/activity_system_integration_0", R.layout.activity_system_integration);
      tagToLayoutId.put("layout/activity_timer_add_0", R.layout.activity_timer_add);
      tagToLayoutId.put("layout/activity_timer_manager_0", R.layout.activity_timer_manager);
      tagToLayoutId.put("layout/activity_timer_setting_0", R.layout.activity_timer_setting);
      tagToLayoutId.put("layout/activity_welcome_0", R.layout.activity_welcome);
      tagToLayoutId.put("layout/fragment_recyclerview_0", R.layout.fragment_recyclerview);
      tagToLayoutId.put("layout/item_add_device_0", R.layout.item_add_device);
      tagToLayoutId.put("layout/item_add_device_multiple_0", R.layout.item_add_device_multiple);
      tagToLayoutId.put("layout/item_add_device_multiple_view_0", R.layout.item_add_device_multiple_view);
      tagToLayoutId.put("layout/item_device_exist_child_0", R.layout.item_device_exist_child);
      tagToLayoutId.put("layout/item_device_exist_group_0", R.layout.item_device_exist_group);
      tagToLayoutId.put("layout/item_device_manager_0", R.layout.item_device_manager);
      tagToLayoutId.put("layout/item_device_manager_room_0", R.layout.item_device_manager_room);
      tagToLayoutId.put("layout/item_device_or_hub_0", R.layout.item_device_or_hub);
      tagToLayoutId.put("layout/item_device_scene_choose_0", R.layout.item_device_scene_choose);
      tagToLayoutId.put("layout/item_device_switch_mode_0", R.layout.item_device_switch_mode);
      tagToLayoutId.put("layout/item_feedback_0", R.layout.item_feedback);
      tagToLayoutId.put("layout/item_hub_0", R.layout.item_hub);
      tagToLayoutId.put("layout/item_hub_update_0", R.layout.item_hub_update);
      tagToLayoutId.put("layout/item_location_0", R.layout.item_location);
      tagToLayoutId.put("layout/item_location_account_0", R.layout.item_location_account);
      tagToLayoutId.put("layout/item_picture_0", R.layout.item_picture);
      tagToLayoutId.put("layout/item_push_message_0", R.layout.item_push_message);
      tagToLayoutId.put("layout/item_room_0", R.layout.item_room);
      tagToLayoutId.put("layout/item_room_choose_0", R.layout.item_room_choose);
      tagToLayoutId.put("layout/item_room_indicator_0", R.layout.item_room_indicator);
      tagToLayoutId.put("layout/item_room_manager_0", R.layout.item_room_manager);
      tagToLayoutId.put("layout/item_room_setting_0", R.layout.item_room_setting);
      tagToLayoutId.put("layout/item_scene_0", com.acomaxhome.app.acomax.R.layout.item_scene);
      tagToLayoutId.put("layout/item_scene_device_0", R.layout.item_scene_device);
      tagToLayoutId.put("layout/item_time_manage_0", R.layout.item_time_manage);
      tagToLayoutId.put("layout/item_timer_0", R.layout.item_timer);
      tagToLayoutId.put("layout/item_timer_day_0", R.layout.item_timer_day);
      tagToLayoutId.put("layout/item_wifi_0", R.layout.item_wifi);
      tagToLayoutId.put("layout/layout_custom_dialog_0", R.layout.layout_custom_dialog);
      tagToLayoutId.put("layout/layout_empty_main_0", R.layout.layout_empty_main);
      // 86 puts match the 86 positions in layoutIdToIndex. HashMap.put with a key already present
      // replaces its value, so a repeated tag line would leave fewer distinct entries than
      // layouts.
      tagToLayoutId.put("layout/layout_guide_0", R.layout.layout_guide);
    }
  }
}
