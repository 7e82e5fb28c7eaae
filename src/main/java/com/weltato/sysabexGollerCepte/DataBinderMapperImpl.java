/*
 * Resolves Android layout resource IDs and view tags to the binding classes of 32 layouts. A
 * binding request first turns an R.layout ID into a local number from 1 to 32 through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then switches on that number, checks that the root view's tag is
 * the layout's "layout/<name>_0" string, and constructs the matching binding with the given
 * component and view. getLayoutId goes the other way, from such a tag string back to the R.layout
 * ID, and convertBrIdToString turns a numeric binding variable ID into its name. The three lookup
 * tables are static, filled once in static initializers when their class loads, and only read by
 * the methods here.
 */
package com.weltato.sysabexGollerCepte;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weltato.sysabexGollerCepte.databinding.FooterShadowBindingImpl;
import com.weltato.sysabexGollerCepte.databinding.FragmentGameLoadingBindingImpl;
import com.weltato.sysabexGollerCepte.databinding.FragmentPlayerBindingImpl;
import com.weltato.sysabexGollerCepte.databinding.GameAwardBindingImpl;
import com.weltato.sysabexGollerCepte.databinding.GameContinueDialogBindingImpl;
import com.weltato.sysabexGollerCepte.databinding.GameCorrectAnswerBindingImpl;
import com.weltato.sysabexGollerCepte.databinding.GameEmptyBindingImpl;
import com.weltato.sysabexGollerCepte.databinding.GameHomeScreenBindingImpl;
import com.weltato.sysabexGollerCepte.databinding.GameLeaderBoardBindingImpl;
import com.weltato.sysabexGollerCepte.databinding.GameLeaderBoardBottomItemBindingImpl;
import com.weltato.sysabexGollerCepte.databinding.GameLeaderBoardItemBindingImpl;
import com.weltato.sysabexGollerCepte.databinding.GameLiveCountBindingImpl;
import com.weltato.sysabexGollerCepte.databinding.GameMediaProgressBindingImpl;
import com.weltato.sysabexGollerCepte.databinding.GamePackBindingImpl;
import com.weltato.sysabexGollerCepte.databinding.GameProfileBindingImpl;
import com.weltato.sysabexGollerCepte.databinding.GameProgressBindingImpl;
import com.weltato.sysabexGollerCepte.databinding.GameQuestionScreenBindingImpl;
import com.weltato.sysabexGollerCepte.databinding.GameQuestionScreenOptionButtonBindingImpl;
import com.weltato.sysabexGollerCepte.databinding.GameRecordBindingImpl;
import com.weltato.sysabexGollerCepte.databinding.GameSelectScreenBindingImpl;
import com.weltato.sysabexGollerCepte.databinding.GameSettingsBindingImpl;
import com.weltato.sysabexGollerCepte.databinding.GameStateProgressBindingImpl;
import com.weltato.sysabexGollerCepte.databinding.GameUsualButtonBindingImpl;
import com.weltato.sysabexGollerCepte.databinding.GameWrongAnswerTakeOver2BindingImpl;
import com.weltato.sysabexGollerCepte.databinding.GameWrongAnswerTakeOverBindingImpl;
import com.weltato.sysabexGollerCepte.databinding.ItemGameSelectionBindingImpl;
import com.weltato.sysabexGollerCepte.databinding.ItemMatchBindingImpl;
import com.weltato.sysabexGollerCepte.databinding.ItemMatchVerticalBindingImpl;
import com.weltato.sysabexGollerCepte.databinding.NdStandingHeaderBindingImpl;
import com.weltato.sysabexGollerCepte.databinding.NdStandingItemBindingImpl;
import com.weltato.sysabexGollerCepte.databinding.PlayerProgressLyoutBindingImpl;
import com.weltato.sysabexGollerCepte.databinding.StandingDescItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Overrides the lookup methods of DataBinderMapper. No method keeps state of its own, so each
 * result depends only on the arguments and the static tables below.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers start at 1 because SparseIntArray.get returns 0 for a missing key. That
   * makes 0 mean "not a layout of this mapper", which getDataBinder relies on with its
   * greater-than-zero test.
   */
  public static final int LAYOUT_FOOTERSHADOW = 1;

  public static final int LAYOUT_FRAGMENTGAMELOADING = 2;

  public static final int LAYOUT_FRAGMENTPLAYER = 3;

  public static final int LAYOUT_GAMEAWARD = 4;

  public static final int LAYOUT_GAMECONTINUEDIALOG = 5;

  public static final int LAYOUT_GAMECORRECTANSWER = 6;

  public static final int LAYOUT_GAMEEMPTY = 7;

  public static final int LAYOUT_GAMEHOMESCREEN = 8;

  public static final int LAYOUT_GAMELEADERBOARD = 9;

  public static final int LAYOUT_GAMELEADERBOARDBOTTOMITEM = 10;

  public static final int LAYOUT_GAMELEADERBOARDITEM = 11;

  public static final int LAYOUT_GAMELIVECOUNT = 12;

  public static final int LAYOUT_GAMEMEDIAPROGRESS = 13;

  public static final int LAYOUT_GAMEPACK = 14;

  public static final int LAYOUT_GAMEPROFILE = 15;

  public static final int LAYOUT_GAMEPROGRESS = 16;

  public static final int LAYOUT_GAMEQUESTIONSCREEN = 17;

  public static final int LAYOUT_GAMEQUESTIONSCREENOPTIONBUTTON = 18;

  public static final int LAYOUT_GAMERECORD = 19;

  public static final int LAYOUT_GAMESELECTSCREEN = 20;

  public static final int LAYOUT_GAMESETTINGS = 21;

  public static final int LAYOUT_GAMESTATEPROGRESS = 22;

  public static final int LAYOUT_GAMEUSUALBUTTON = 23;

  public static final int LAYOUT_GAMEWRONGANSWERTAKEOVER = 24;

  public static final int LAYOUT_GAMEWRONGANSWERTAKEOVER2 = 25;

  public static final int LAYOUT_ITEMGAMESELECTION = 26;

  public static final int LAYOUT_ITEMMATCH = 27;

  public static final int LAYOUT_ITEMMATCHVERTICAL = 28;

  public static final int LAYOUT_NDSTANDINGHEADER = 29;

  public static final int LAYOUT_NDSTANDINGITEM = 30;

  public static final int LAYOUT_PLAYERPROGRESSLYOUT = 31;

  public static final int LAYOUT_STANDINGDESCITEM = 32;

  /**
   * Keys are R.layout IDs and values are the local numbers above. The initial capacity of 32
   * matches the number of entries put in the static block.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(32);

  static {
    // Runs once when the class loads, so every entry is present before any getDataBinder call.
    // Each layout needs four matching pieces kept in step: a constant above, an entry here, a case
    // in getDataBinder, and a tag entry in InnerLayoutIdLookup. Without the entry here,
    // getDataBinder returns null for that layout.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.footer_shadow, LAYOUT_FOOTERSHADOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_game_loading, LAYOUT_FRAGMENTGAMELOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_player, LAYOUT_FRAGMENTPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.game_award, LAYOUT_GAMEAWARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.game_continue_dialog, LAYOUT_GAMECONTINUEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.game_correct_answer, LAYOUT_GAMECORRECTANSWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.game_empty, LAYOUT_GAMEEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.game_home_screen, LAYOUT_GAMEHOMESCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.game_leader_board, LAYOUT_GAMELEADERBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.game_leader_board_bottom_item, LAYOUT_GAMELEADERBOARDBOTTOMITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.game_leader_board_item, LAYOUT_GAMELEADERBOARDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.game_live_count, LAYOUT_GAMELIVECOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.game_media_progress, LAYOUT_GAMEMEDIAPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.game_pack, LAYOUT_GAMEPACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.game_profile, LAYOUT_GAMEPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.game_progress, LAYOUT_GAMEPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.game_question_screen, LAYOUT_GAMEQUESTIONSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.game_question_screen_option_button, LAYOUT_GAMEQUESTIONSCREENOPTIONBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.game_record, LAYOUT_GAMERECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.game_select_screen, LAYOUT_GAMESELECTSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.game_settings, LAYOUT_GAMESETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.game_state_progress, LAYOUT_GAMESTATEPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.game_usual_button, LAYOUT_GAMEUSUALBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.game_wrong_answer_take_over, LAYOUT_GAMEWRONGANSWERTAKEOVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.game_wrong_answer_take_over2, LAYOUT_GAMEWRONGANSWERTAKEOVER2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_game_selection, LAYOUT_ITEMGAMESELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_match, LAYOUT_ITEMMATCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_match_vertical, LAYOUT_ITEMMATCHVERTICAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nd_standing_header, LAYOUT_NDSTANDINGHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nd_standing_item, LAYOUT_NDSTANDINGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_progress_lyout, LAYOUT_PLAYERPROGRESSLYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.standing_desc_item, LAYOUT_STANDINGDESCITEM);
  }

  /**
   * Returns a new one-element list holding the base adapters mapper from the androidx data binding
   * library. This lets the data binding framework consult that mapper alongside this one for
   * layouts and variable IDs this class does not list.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single dependency added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Looks up the name of a binding variable ID in InnerBrLookup. IDs 0 to 16 are defined; for
   * example, 10 gives "match" and 0 gives "_all". Any other ID is absent from the SparseArray and
   * yields null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Builds the binding for a single root view. For example, with layoutId R.layout.game_pack the
   * lookup gives 14 and the switch reaches LAYOUT_GAMEPACK; if the view's tag equals
   * "layout/game_pack_0", a new GamePackBindingImpl is returned. A layoutId not in the table gives
   * null. A known layout whose view has no tag throws RuntimeException, and one whose tag is
   * anything other than the expected string throws IllegalArgumentException naming the layout and
   * the received tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, so a layout ID from outside this mapper
    // comes back as 0 and skips straight to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be one of this mapper's, so a view of an
      // unknown layout may lack a tag without causing an exception.
      final Object tag = view.getTag();
      if(tag == null) {
        // A missing tag throws a plain RuntimeException, while a present but wrong tag throws
        // IllegalArgumentException in the matching case below, so the two failures can be told
        // apart.
        throw new RuntimeException("view must have a tag");
      }
      // Every constant from 1 to 32 has a case here, and each case either returns a binding or
      // throws, so a positive local ID never falls through the switch. Tags are compared with
      // equals called on the string literal, so a tag that is not a String simply fails the check
      // and leads to IllegalArgumentException.
      switch(localizedLayoutId) {
        case  LAYOUT_FOOTERSHADOW: {
          if ("layout/footer_shadow_0".equals(tag)) {
            return new FooterShadowBindingImpl(component, view);
          }
          // The message names the expected layout and echoes the tag the view actually carried,
          // which shows which layout was requested when the two do not match.
          throw new IllegalArgumentException("The tag for footer_shadow is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGAMELOADING: {
          if ("layout/fragment_game_loading_0".equals(tag)) {
            return new FragmentGameLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_game_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPLAYER: {
          if ("layout/fragment_player_0".equals(tag)) {
            return new FragmentPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_player is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMEAWARD: {
          if ("layout/game_award_0".equals(tag)) {
            return new GameAwardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for game_award is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMECONTINUEDIALOG: {
          if ("layout/game_continue_dialog_0".equals(tag)) {
            return new GameContinueDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for game_continue_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMECORRECTANSWER: {
          if ("layout/game_correct_answer_0".equals(tag)) {
            return new GameCorrectAnswerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for game_correct_answer is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMEEMPTY: {
          if ("layout/game_empty_0".equals(tag)) {
            return new GameEmptyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for game_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMEHOMESCREEN: {
          if ("layout/game_home_screen_0".equals(tag)) {
            return new GameHomeScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for game_home_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMELEADERBOARD: {
          if ("layout/game_leader_board_0".equals(tag)) {
            return new GameLeaderBoardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for game_leader_board is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMELEADERBOARDBOTTOMITEM: {
          if ("layout/game_leader_board_bottom_item_0".equals(tag)) {
            return new GameLeaderBoardBottomItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for game_leader_board_bottom_item is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMELEADERBOARDITEM: {
          if ("layout/game_leader_board_item_0".equals(tag)) {
            return new GameLeaderBoardItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for game_leader_board_item is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMELIVECOUNT: {
          if ("layout/game_live_count_0".equals(tag)) {
            // game_live_count is the one layout whose binding is built from an array of root
            // views, so the single view is wrapped in a one-element array. This is the same
            // constructor the View[] overload of getDataBinder uses for this layout.
            return new GameLiveCountBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for game_live_count is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMEMEDIAPROGRESS: {
          if ("layout/game_media_progress_0".equals(tag)) {
            return new GameMediaProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for game_media_progress is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMEPACK: {
          if ("layout/game_pack_0".equals(tag)) {
            return new GamePackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for game_pack is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMEPROFILE: {
          if ("layout/game_profile_0".equals(tag)) {
            return new GameProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for game_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMEPROGRESS: {
          if ("layout/game_progress_0".equals(tag)) {
            return new GameProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for game_progress is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMEQUESTIONSCREEN: {
          if ("layout/game_question_screen_0".equals(tag)) {
            return new GameQuestionScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for game_question_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMEQUESTIONSCREENOPTIONBUTTON: {
          if ("layout/game_question_screen_option_button_0".equals(tag)) {
            return new GameQuestionScreenOptionButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for game_question_screen_option_button is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMERECORD: {
          if ("layout/game_record_0".equals(tag)) {
            return new GameRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for game_record is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMESELECTSCREEN: {
          if ("layout/game_select_screen_0".equals(tag)) {
            return new GameSelectScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for game_select_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMESETTINGS: {
          if ("layout/game_settings_0".equals(tag)) {
            return new GameSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for game_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMESTATEPROGRESS: {
          if ("layout/game_state_progress_0".equals(tag)) {
            return new GameStateProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for game_state_progress is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMEUSUALBUTTON: {
          if ("layout/game_usual_button_0".equals(tag)) {
            return new GameUsualButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for game_usual_button is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMEWRONGANSWERTAKEOVER: {
          if ("layout/game_wrong_answer_take_over_0".equals(tag)) {
            return new GameWrongAnswerTakeOverBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for game_wrong_answer_take_over is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMEWRONGANSWERTAKEOVER2: {
          if ("layout/game_wrong_answer_take_over2_0".equals(tag)) {
            return new GameWrongAnswerTakeOver2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for game_wrong_answer_take_over2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGAMESELECTION: {
          if ("layout/item_game_selection_0".equals(tag)) {
            return new ItemGameSelectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_game_selection is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMATCH: {
          if ("layout/item_match_0".equals(tag)) {
            return new ItemMatchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_match is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMATCHVERTICAL: {
          if ("layout/item_match_vertical_0".equals(tag)) {
            return new ItemMatchVerticalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_match_vertical is invalid. Received: " + tag);
        }
        case  LAYOUT_NDSTANDINGHEADER: {
          if ("layout/nd_standing_header_0".equals(tag)) {
            return new NdStandingHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nd_standing_header is invalid. Received: " + tag);
        }
        case  LAYOUT_NDSTANDINGITEM: {
          if ("layout/nd_standing_item_0".equals(tag)) {
            return new NdStandingItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nd_standing_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERPROGRESSLYOUT: {
          if ("layout/player_progress_lyout_0".equals(tag)) {
            return new PlayerProgressLyoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_progress_lyout is invalid. Received: " + tag);
        }
        case  LAYOUT_STANDINGDESCITEM: {
          if ("layout/standing_desc_item_0".equals(tag)) {
            return new StandingDescItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for standing_desc_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP, since every local ID has a
    // case that returns or throws.
    return null;
  }

  /**
   * Maps a root tag back to its R.layout ID using InnerLayoutIdLookup; for example,
   * "layout/item_match_0" gives R.layout.item_match. A null tag, or one not in the map, gives 0,
   * the same value getDataBinder's lookup yields for an unknown layout.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test comes before unboxing, because unboxing the null Integer that a missing key
    // produces would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Builds a binding from an array of root views. A null or empty array returns null before any
   * lookup. Only game_live_count has a case here; any other known layout falls out of the switch
   * and returns null without an exception. A null tag on the first view still throws for every
   * known layout. For example, R.layout.game_pack with a tagged view array gives local ID 14, no
   * case matches, and the result is null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if (views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the other views in the array are passed on without
      // being inspected here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // The tag test is the same as in the single-view overload, and the array is handed to
        // GameLiveCountBindingImpl as received.
        case  LAYOUT_GAMELIVECOUNT: {
          if ("layout/game_live_count_0".equals(tag)) {
            return new GameLiveCountBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for game_live_count is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Holds the names of binding variable IDs, keyed densely from 0 to 16, with capacity 17 to
   * match; convertBrIdToString returns these names. After "_all" at 0, the names are numbered in
   * alphabetical order.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(17);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "animProgress");
      sKeys.put(2, "answer");
      sKeys.put(3, "app");
      sKeys.put(4, "color");
      sKeys.put(5, "context");
      sKeys.put(6, "isMatchFromPastWeeks");
      sKeys.put(7, "isPushRegistered");
      sKeys.put(8, "item");
      sKeys.put(9, "leaderboard");
      sKeys.put(10, "match");
      sKeys.put(11, "model");
      sKeys.put(12, "pack");
      sKeys.put(13, "profile");
      sKeys.put(14, "score");
      sKeys.put(15, "team");
      sKeys.put(16, "viewmodel");
    }
  }

  /**
   * Maps each root tag string to its R.layout ID for getLayoutId. Each key must be identical to
   * the literal getDataBinder checks for the same layout, in the form "layout/<layout name>_0", so
   * that a tag accepted there is also resolved here. A key that differs makes getLayoutId return 0
   * for that layout.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(32);

    static {
      sKeys.put("layout/footer_shadow_0", R.layout.footer_shadow);
      sKeys.put("layout/fragment_game_loading_0", R.layout.fragment_game_loading);
      sKeys.put("layout/fragment_player_0", R.layout.fragment_player);
      sKeys.put("layout/game_award_0", R.layout.game_award);
      sKeys.put("layout/game_continue_dialog_0", R.layout.game_continue_dialog);
      sKeys.put("layout/game_correct_answer_0", R.layout.game_correct_answer);
      sKeys.put("layout/game_empty_0", R.layout.game_empty);
      sKeys.put("layout/game_home_screen_0", R.layout.game_home_screen);
      sKeys.put("layout/game_leader_board_0", R.layout.game_leader_board);
      sKeys.put("layout/game_leader_board_bottom_item_0", R.layout.game_leader_board_bottom_item);
      sKeys.put("layout/game_leader_board_item_0", R.layout.game_leader_board_item);
      sKeys.put("layout/game_live_count_0", R.layout.game_live_count);
      sKeys.put("layout/game_media_progress_0", R.layout.game_media_progress);
      sKeys.put("layout/game_pack_0", R.layout.game_pack);
      sKeys.put("layout/game_profile_0", R.layout.game_profile);
      sKeys.put("layout/game_progress_0", R.layout.game_progress);
      sKeys.put("layout/game_question_screen_0", R.layout.game_question_screen);
      sKeys.put("layout/game_question_screen_option_button_0", R.layout.game_question_screen_option_button);
      sKeys.put("layout/game_record_0", R.layout.game_record);
      sKeys.put("layout/game_select_screen_0", R.layout.game_select_screen);
      sKeys.put("layout/game_settings_0", R.layout.game_settings);
      sKeys.put("layout/game_state_progress_0", R.layout.game_state_progress);
      sKeys.put("layout/game_usual_button_0", R.layout.game_usual_button);
      sKeys.put("layout/game_wrong_answer_take_over_0", R.layout.game_wrong_answer_take_over);
      sKeys.put("layout/game_wrong_answer_take_over2_0", R.layout.game_wrong_answer_take_over2);
      sKeys.put("layout/item_game_selection_0", R.layout.item_game_selection);
      sKeys.put("layout/item_match_0", R.layout.item_match);
      sKeys.put("layout/item_match_vertical_0", R.layout.item_match_vertical);
      sKeys.put("layout/nd_standing_header_0", R.layout.nd_standing_header);
      sKeys.put("layout/nd_standing_item_0", R.layout.nd_standing_item);
      sKeys.put("layout/player_progress_lyout_0", R.layout.player_progress_lyout);
      sKeys.put("layout/standing_desc_item_0", R.layout.standing_desc_item);
    }
  }
}
