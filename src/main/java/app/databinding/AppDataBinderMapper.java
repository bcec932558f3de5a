/*
 * Resolves an Android data-binding request for one of this app's 180 layouts into the binding
 * object for that layout. A static SparseIntArray, filled once when the class loads, turns each
 * R.layout id into a small internal id from 1 to 180. getDataBinder looks that id up, requires the
 * root view to carry a tag, and picks one of four findBindingGroup methods by splitting the ids
 * into blocks of 50. The chosen group method checks that the tag names the same layout before
 * building the binding class, and throws when it does not. Unknown layouts, multi-view roots and
 * tag queries give null or 0, and collectDependencies names the library's base-adapters mapper as
 * one further mapper.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;

import app.binding.CardCancelBindingImpl;
import app.binding.CardChargeInfoBinding;
import app.binding.NapbuReceiptBinding;
import app.binding.ContractStep3Binding;
import app.binding.JoinBusinessStep5Binding;
import app.binding.MypageCarBinding;
import app.binding.SmartTolingCardNapbuBindingImpl;
import app.binding.UseGuideBindingImpl;
import app.binding.IncludeMinapHomeBindingImpl;
import app.binding.MainTopPjsBindingImpl;
import app.binding.CardApplicationCompleteBindingImpl;
import app.binding.AddServiceAutoBindingImpl;
import app.binding.CardCancelCompleteBindingImpl;
import app.binding.CardChargeManageBindingImpl;
import app.binding.CardRefundBindingImpl;
import app.binding.ContractStep4BindingImpl;
import app.binding.JoinMainBindingImpl;
import app.binding.ManLessMinapJohoiBindingImpl;
import app.binding.MypageHipassCardBindingImpl;
import app.binding.NoticeBindingImpl;
import app.binding.SmartTolingDetailBindingImpl;
import app.binding.UseGuideDetailBindingImpl;
import app.binding.HipassRefundListBindingImpl;
import app.binding.IncludeSmartTolingHomeBindingImpl;
import app.binding.CardApplicationHistoryBindingImpl;
import app.binding.AddServiceBindingImpl;
import app.binding.CardChargePaymentBindingImpl;
import app.binding.CardDetailBindingImpl;
import app.binding.CardRefundCancelCompleteBindingImpl;
import app.binding.DoubleUserCheckBindingImpl;
import app.binding.JoinPersonalStep2BindingImpl;
import app.binding.ManLessMinapNapbuBindingImpl;
import app.binding.MyPageObuBindingImpl;
import app.binding.NoticeDetailBindingImpl;
import app.binding.SmartTolingEventWebViewBindingImpl;
import app.binding.VideoContractCertBindingImpl;
import app.binding.HipassRefundBindingImpl;
import app.binding.IncludeSmartTolingHomeCarsearchBindingImpl;
import app.binding.CardApplicationPhoneAuthBindingImpl;
import app.binding.AddServicePushBindingImpl;
import app.binding.CardChargeArsBindingImpl;
import app.binding.CardEventBindingImpl;
import app.binding.CardRefundCompleteBinding;
import app.binding.JoinPersonalStep3BindingImpl;
import app.binding.ManLessNapbuDetailBindingImpl;
import app.binding.MyPageObuInfoChangeBinding;
import app.binding.OnePassBindingImpl;
import app.binding.SmartTolingJohoiBindingImpl;
import app.binding.VideoContractMainBindingImpl;
import app.binding.HipassFixedRefundView3BindingImpl;
import app.binding.CardApplicationTermsBindingImpl;
import app.binding.AddServicePushConfirmBindingImpl;
import app.binding.CardChargeBankBindingImpl;
import app.binding.ChargeCardHistoryBindingImpl;
import app.binding.CardRefundInfoBindingImpl;
import app.binding.ChangePwdBindingImpl;
import app.binding.JoinPersonalStep4BindingImpl;
import app.binding.ManLessNapbuHistoryBindingImpl;
import app.binding.ObuInfoChangeCompleteBinding;
import app.binding.PaycoBinding;
import app.binding.SmartTolingNapbuBindingImpl;
import app.binding.VideoContractStep1BindingImpl;
import app.binding.IncludeAutoBindingImpl;
import app.binding.AddServiceSmsBindingImpl;
import app.binding.CardAutoChargeApplyBindingImpl;
import app.binding.CardChargeBankCompleteBindingImpl;
import app.binding.CardHistoryDetailBindingImpl;
import app.binding.CardReissuedBindingImpl;
import app.binding.FindIdPwMainBindingImpl;
import app.binding.JoinPersonalStep5BindingImpl;
import app.binding.MenuBindingImpl;
import app.binding.ObuInfoChangeConfirmBindingImpl;
import app.binding.RecommendActivityBinding;
import app.binding.SmartTolingNapbuDetailBindingImpl;
import app.binding.AddServiceAutoApplyBindingImpl;
import app.binding.AgreePopupDialogBinding;
import app.binding.CardAutoChargeCompleteBindingImpl;
import app.binding.CardChargeBankInfoBindingImpl;
import app.binding.CardHistoryBindingImpl;
import app.binding.CardReissuedCompleteBindingImpl;
import app.binding.GuideWebView2BindingImpl;
import app.binding.WebViewBinding;
import app.binding.MinapCardNapbuBinding;
import app.binding.MyPageObuInfoQueryBindingImpl;
import app.binding.RefundBindingImpl;
import app.binding.SmartTolingNapbuHistoryBindingImpl;
import app.binding.AddServiceAutoHistoryBindingImpl;
import app.binding.IncludeTopHipassBindingImpl;
import app.binding.CardAddCompleteBinding;
import app.binding.CardAutoChargeBinding;
import app.binding.CardChargeBankWonAuthBinding;
import app.binding.CardInfoBinding;
import app.binding.CardReissuedTermsBinding;
import app.binding.NewAgreeWebViewBinding;
import app.binding.KakaoWebViewBinding;
import app.binding.MinapDetailBindingImpl;
import app.binding.MyPageObuQualityManageBinding;
import app.binding.RefundDetailBinding;
import app.binding.SmartTolingNapbuReceiptBinding;
import app.binding.AddServiceSmsApplyBindingImpl;
import app.binding.IncludeTopHomeBindingImpl;
import app.binding.CardAddMainBindingImpl;
import app.binding.CardBankMgntBindingImpl;
import app.binding.CardChargeActivityBinding;
import app.binding.CardLostActivityBinding;
import app.binding.ContractHistoryActivityBinding;
import app.binding.HipassRefundActivityBindingImpl;
import app.binding.LoginBindingImpl;
import app.binding.MinapJohoiBindingImpl;
import app.binding.NapbuDetailBindingImpl;
import app.binding.SearchBizKindBindingImpl;
import app.binding.SmartTolingResultBinding;
import app.binding.AddServiceSmsHistoryBindingImpl;
import app.binding.LayoutItemSmartCancelBindingImpl;
import app.binding.CardApplicationAddressBindingImpl;
import app.binding.CardBankTermsBindingImpl;
import app.binding.CardChargeCancelCompleteBindingImpl;
import app.binding.CardPasswordAddBindingImpl;
import app.binding.ContractMainBindingImpl;
import app.binding.JoinBusinessStep1BindingImpl;
import app.binding.ActivityLoginBindingImpl;
import app.binding.ActivityMinapNapbuBinding;
import app.binding.ActivityNapbuHistoryBinding;
import app.binding.ActivitySearchZipCodeBinding;
import app.binding.ActivitySmartTolingWebViewBinding;
import app.binding.AddServiceTermsAutoBindingImpl;
import app.binding.LayoutItemSmartSearchBindingImpl;
import app.binding.CardAuthBinding;
import app.binding.CardCancelAskBindingImpl;
import app.binding.CardChargeCardInfoBindingImpl;
import app.binding.CardPushBindingImpl;
import app.binding.ContractNapbuBindingImpl;
import app.binding.JoinBusinessStep2BindingImpl;
import app.binding.MainBindingImpl;
import app.binding.MinapResultBinding;
import app.binding.NaverBindingImpl;
import app.binding.AddServiceTermsSmsBindingImpl;
import app.binding.IncludeContractBindingImpl;
import app.binding.CardApplicationCardListBinding;
import app.binding.ActivityCardCancelAutoChargeBinding;
import app.binding.ActivityCardChargeCompleteBinding;
import app.binding.ActivityCardPushBindingImpl;
import app.binding.JoinBusinessStep3BindingImpl;
import app.binding.MainActivityBindingImpl;
import app.binding.MinapNapbuBankingBindingImpl;
import app.binding.NaverWebViewBindingImpl;
import app.binding.SmartTolingCarSearchBindingImpl;
import app.binding.UntactMinwonMainBindingImpl;
import app.binding.HipassRefundApplyBindingImpl;
import app.binding.IncludeManLessMinapHomeBindingImpl;
import app.binding.MainTopPjs2BindingImpl;
import app.binding.CardApplicationCardSelectBindingImpl;
import app.binding.CardCancelAutoChargeCompleteBindingImpl;
import app.binding.CardChargeHistoryDetailBindingImpl;
import app.binding.CardReceiptBindingImpl;
import app.binding.ContractStep2BindingImpl;
import app.binding.JoinBusinessStep4BindingImpl;
import app.binding.ChatBotBindingImpl;
import app.binding.MyPageBindingImpl;
import app.binding.CardMainBindingImpl;
import app.binding.SmartTolingCarSearchCancelBindingImpl;
import app.binding.UseFeeBindingImpl;
import app.binding.HipassRefundCheckBindingImpl;
import app.binding.MainTopPjs2TutorialBindingImpl;
import app.binding.CardApplicationCheckBindingImpl;
import app.binding.ExpandableListBindingImpl;
import app.binding.IncludeCardBottomTutorialBindingImpl;
import app.binding.ContractStep1BindingImpl;
import app.binding.IncludeBottomBtnBindingImpl;
import app.binding.IncludeCardBottomBindingImpl;
import app.binding.IncludeCardTopBindingImpl;
import app.binding.McardApplicationTopCloseBindingImpl;
import app.binding.IncludeSmsBindingImpl;
import app.binding.IncludeTopBackBindingImpl;
import app.binding.IncludeTopHipassBackBindingImpl;
import app.binding.MainBottomPjsBindingImpl;
import app.binding.ManLessMinapCardNapbuBinding;
import app.binding.NfcBindingImpl;
import app.binding.UBPayBindingImpl;
import app.binding.CardMenuTopBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * The only state is the static lookup table and the int constants, so every instance of this
 * mapper behaves the same, and callers can create as many as they like without sharing anything
 * mutable between them.
 */
public class AppDataBinderMapper extends DataBinderMapper {

  // maps R.layout ids to the internal ids used by the lookup groups below
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(180);

  /**
   * Internal ids begin at 1 because SparseIntArray.get returns 0 for a key that was never put, and
   * getDataBinder reads 0 as a layout this mapper does not know. An internal id of 0 could not be
   * told apart from a missing layout.
   */
  private static final int LAYOUT_ACTIVITYADDSERVICE = 1;

  private static final int LAYOUT_ACTIVITYADDSERVICEAUTO = 2;

  private static final int LAYOUT_ACTIVITYADDSERVICEPUSH = 3;

  private static final int LAYOUT_ACTIVITYADDSERVICEPUSHCONFIRM = 4;

  private static final int LAYOUT_ACTIVITYADDSERVICESMS = 5;

  private static final int LAYOUT_ACTIVITYAGREEPOPUP = 6;

  private static final int LAYOUT_ACTIVITYCARDADDCOMPLETE = 7;

  private static final int LAYOUT_ACTIVITYCARDADDMAIN = 8;

  private static final int LAYOUT_ACTIVITYCARDAPPLICATION = 9;

  private static final int LAYOUT_ACTIVITYCARDAPPLICATIONADDRESS = 10;

  /**
   * Ids 11 and 12 are two different card-application layouts. Each keeps its own id, its own tag
   * literal and its own binding class, even though their names share the card_application_card
   * prefix.
   */
  private static final int LAYOUT_ACTIVITYCARDAPPLICATIONCARDLIST = 11;

  private static final int LAYOUT_ACTIVITYCARDAPPLICATIONCARDSELECT = 12;

  private static final int LAYOUT_ACTIVITYCARDAPPLICATIONCHECK = 13;

  private static final int LAYOUT_ACTIVITYCARDAPPLICATIONCOMPLETE = 14;

  private static final int LAYOUT_ACTIVITYCARDAPPLICATIONHISTORY = 15;

  private static final int LAYOUT_ACTIVITYCARDAPPLICATIONPHONEAUTH = 16;

  private static final int LAYOUT_ACTIVITYCARDAPPLICATIONTERMS = 17;

  private static final int LAYOUT_ACTIVITYCARDAUTOCHARGEAPPLY = 18;

  private static final int LAYOUT_ACTIVITYCARDAUTOCHARGECOMPLETE = 19;

  private static final int LAYOUT_ACTIVITYCARDAUTOCHARGEMAIN = 20;

  private static final int LAYOUT_ACTIVITYCARDBANKMGNT = 21;

  private static final int LAYOUT_ACTIVITYCARDBANKTERMS = 22;

  private static final int LAYOUT_ACTIVITYCARDCANCEL = 23;

  private static final int LAYOUT_ACTIVITYCARDCANCELASK = 24;

  private static final int LAYOUT_ACTIVITYCARDCANCELAUTOCHARGE = 25;

  private static final int LAYOUT_ACTIVITYCARDCANCELAUTOCHARGECOMPLETE = 26;

  private static final int LAYOUT_ACTIVITYCARDCANCELCOMPLETE = 27;

  private static final int LAYOUT_ACTIVITYCARDCARDCHARGEPAYMENT = 28;

  private static final int LAYOUT_ACTIVITYCARDCHARGE = 29;

  private static final int LAYOUT_ACTIVITYCARDCHARGEARS = 30;

  private static final int LAYOUT_ACTIVITYCARDCHARGEBANK = 31;

  private static final int LAYOUT_ACTIVITYCARDCHARGEBANKCOMPLETE = 32;

  private static final int LAYOUT_ACTIVITYCARDCHARGEBANKINFO = 33;

  private static final int LAYOUT_ACTIVITYCARDCHARGEBANKWONAUTH = 34;

  private static final int LAYOUT_ACTIVITYCARDCHARGECANCELCOMPLETE = 35;

  private static final int LAYOUT_ACTIVITYCARDCHARGECARDINFO = 36;

  private static final int LAYOUT_ACTIVITYCARDCHARGECOMPLETE = 37;

  private static final int LAYOUT_ACTIVITYCARDCHARGEHISTORYDETAIL = 38;

  private static final int LAYOUT_ACTIVITYCARDCHARGEINFO = 39;

  private static final int LAYOUT_ACTIVITYCARDCHARGEMANAGE = 40;

  private static final int LAYOUT_ACTIVITYCARDDETAIL = 41;

  private static final int LAYOUT_ACTIVITYCARDEVENT = 42;

  private static final int LAYOUT_ACTIVITYCARDHISTORY = 43;

  private static final int LAYOUT_ACTIVITYCARDHISTORYDETAIL = 44;

  private static final int LAYOUT_ACTIVITYCARDHISTORYHOME = 45;

  private static final int LAYOUT_ACTIVITYCARDINFO = 46;

  private static final int LAYOUT_ACTIVITYCARDLOST = 47;

  private static final int LAYOUT_ACTIVITYCARDPASSWORDADD = 48;

  private static final int LAYOUT_ACTIVITYCARDPUSH = 49;

  /**
   * 50 is the last id of the first block. (50 - 1) / 50 = 0 sends it to findBindingGroup1, while
   * 51 below gives 50 / 50 = 1. An id moved across such a boundary must have its case moved to the
   * matching group method too, or the lookup ends in null.
   */
  private static final int LAYOUT_ACTIVITYCARDPUSH2 = 50;

  /**
   * 51 opens the second block, ids 51 to 100, which findBindingGroup2 handles because (51 - 1) /
   * 50 = 1.
   */
  private static final int LAYOUT_ACTIVITYCARDRECEIPT = 51;

  private static final int LAYOUT_ACTIVITYCARDRECEIPTFROMMINAP = 52;

  private static final int LAYOUT_ACTIVITYCARDREFUND = 53;

  private static final int LAYOUT_ACTIVITYCARDREFUNDCANCELCOMPLETE = 54;

  private static final int LAYOUT_ACTIVITYCARDREFUNDCOMPLETE = 55;

  private static final int LAYOUT_ACTIVITYCARDREFUNDINFO = 56;

  private static final int LAYOUT_ACTIVITYCARDREISSUED = 57;

  private static final int LAYOUT_ACTIVITYCARDREISSUEDCOMPLETE = 58;

  private static final int LAYOUT_ACTIVITYCARDREISSUEDTERMS = 59;

  private static final int LAYOUT_ACTIVITYCONTRACTHISTORY = 60;

  private static final int LAYOUT_ACTIVITYCONTRACTMAIN = 61;

  private static final int LAYOUT_ACTIVITYCONTRACTNAPBU = 62;

  private static final int LAYOUT_ACTIVITYCONTRACTSTEP1 = 63;

  private static final int LAYOUT_ACTIVITYCONTRACTSTEP2 = 64;

  private static final int LAYOUT_ACTIVITYCONTRACTSTEP3 = 65;

  private static final int LAYOUT_ACTIVITYCONTRACTSTEP4 = 66;

  private static final int LAYOUT_ACTIVITYDOUBLEUSERCHECK = 67;

  private static final int LAYOUT_ACTIVITYFINDIDPWCHANGEPW = 68;

  private static final int LAYOUT_ACTIVITYFINDIDPWMAIN = 69;

  private static final int LAYOUT_ACTIVITYGUIDEWEBVIEW = 70;

  private static final int LAYOUT_ACTIVITYGUIDEWEBVIEW2 = 71;

  private static final int LAYOUT_ACTIVITYHIPASSREFUND = 72;

  private static final int LAYOUT_ACTIVITYJOINBUSINESSSTEP1 = 73;

  private static final int LAYOUT_ACTIVITYJOINBUSINESSSTEP2 = 74;

  private static final int LAYOUT_ACTIVITYJOINBUSINESSSTEP3 = 75;

  private static final int LAYOUT_ACTIVITYJOINBUSINESSSTEP4 = 76;

  private static final int LAYOUT_ACTIVITYJOINBUSINESSSTEP5 = 77;

  private static final int LAYOUT_ACTIVITYJOINMAIN = 78;

  private static final int LAYOUT_ACTIVITYJOINPERSONALSTEP2 = 79;

  private static final int LAYOUT_ACTIVITYJOINPERSONALSTEP3 = 80;

  private static final int LAYOUT_ACTIVITYJOINPERSONALSTEP4 = 81;

  private static final int LAYOUT_ACTIVITYJOINPERSONALSTEP5 = 82;

  private static final int LAYOUT_ACTIVITYJOINWEB = 83;

  private static final int LAYOUT_ACTIVITYKAKAOWEBVIEW = 84;

  private static final int LAYOUT_ACTIVITYLOGIN = 85;

  /**
   * The two login layouts hold ids 85 and 86 and are resolved by separate cases that build
   * different binding classes.
   */
  private static final int LAYOUT_ACTIVITYLOGIN2 = 86;

  private static final int LAYOUT_ACTIVITYMAIN = 87;

  private static final int LAYOUT_ACTIVITYMAIN2 = 88;

  private static final int LAYOUT_ACTIVITYMAINCHATBOT = 89;

  private static final int LAYOUT_ACTIVITYMANLESSMINAPCARDNAPBU = 90;

  private static final int LAYOUT_ACTIVITYMANLESSMINAPJOHOIHOME = 91;

  private static final int LAYOUT_ACTIVITYMANLESSMINAPNAPBU = 92;

  private static final int LAYOUT_ACTIVITYMANLESSNAPBUDETAIL = 93;

  private static final int LAYOUT_ACTIVITYMANLESSNAPBUHISTORYHOME = 94;

  private static final int LAYOUT_ACTIVITYMENU = 95;

  private static final int LAYOUT_ACTIVITYMINAPCARDNAPBU = 96;

  private static final int LAYOUT_ACTIVITYMINAPDETAIL = 97;

  private static final int LAYOUT_ACTIVITYMINAPJOHOIHOME = 98;

  private static final int LAYOUT_ACTIVITYMINAPNAPBU = 99;

  /**
   * 100 closes the second block: (100 - 1) / 50 = 1, so activity_minap_napbu_result is still found
   * in findBindingGroup2.
   */
  private static final int LAYOUT_ACTIVITYMINAPNAPBURESULT = 100;

  /**
   * 101 opens the third block: (101 - 1) / 50 = 2, so this id and up to 150 are looked up in
   * findBindingGroup3.
   */
  private static final int LAYOUT_ACTIVITYMINAPNAPBUWEBVIEW = 101;

  private static final int LAYOUT_ACTIVITYMYPAGE = 102;

  private static final int LAYOUT_ACTIVITYMYPAGECAR = 103;

  private static final int LAYOUT_ACTIVITYMYPAGEHIPASSCARD = 104;

  private static final int LAYOUT_ACTIVITYMYPAGEOBUHOME = 105;

  private static final int LAYOUT_ACTIVITYMYPAGEOBUINFOCHANGE = 106;

  private static final int LAYOUT_ACTIVITYMYPAGEOBUINFOCHANGECOMPLETE = 107;

  private static final int LAYOUT_ACTIVITYMYPAGEOBUINFOCHANGECONFIRM = 108;

  private static final int LAYOUT_ACTIVITYMYPAGEOBUINFOQUERY = 109;

  /**
   * The constant and its layout keep the spelling qualty. The binding class chosen for this id
   * spells its name differently, which is why the three names cannot be derived from one another.
   */
  private static final int LAYOUT_ACTIVITYMYPAGEOBUQUALTYMANAGE = 110;

  private static final int LAYOUT_ACTIVITYNAPBUDETAIL = 111;

  private static final int LAYOUT_ACTIVITYNAPBUHISTORYHOME = 112;

  private static final int LAYOUT_ACTIVITYNAVERLOGIN = 113;

  private static final int LAYOUT_ACTIVITYNAVERWEBVIEW = 114;

  private static final int LAYOUT_ACTIVITYNEWCARDMAIN = 115;

  private static final int LAYOUT_ACTIVITYNFC = 116;

  private static final int LAYOUT_ACTIVITYNOTICE = 117;

  private static final int LAYOUT_ACTIVITYNOTICEDETAIL = 118;

  private static final int LAYOUT_ACTIVITYONEPASS = 119;

  private static final int LAYOUT_ACTIVITYPAYCO = 120;

  private static final int LAYOUT_ACTIVITYRECOMMEND = 121;

  private static final int LAYOUT_ACTIVITYREFUND = 122;

  private static final int LAYOUT_ACTIVITYREFUNDDETAIL = 123;

  private static final int LAYOUT_ACTIVITYSEARCHBIZKIND = 124;

  private static final int LAYOUT_ACTIVITYSEARCHZIPCODE = 125;

  private static final int LAYOUT_ACTIVITYSMARTTOLINGCARSEARCH = 126;

  private static final int LAYOUT_ACTIVITYSMARTTOLINGCARSEARCHCANCEL = 127;

  private static final int LAYOUT_ACTIVITYSMARTTOLINGCARDNAPBU = 128;

  private static final int LAYOUT_ACTIVITYSMARTTOLINGDETAIL = 129;

  private static final int LAYOUT_ACTIVITYSMARTTOLINGEVENTWEBVIEW = 130;

  private static final int LAYOUT_ACTIVITYSMARTTOLINGJOHOI = 131;

  private static final int LAYOUT_ACTIVITYSMARTTOLINGNAPBU = 132;

  private static final int LAYOUT_ACTIVITYSMARTTOLINGNAPBUDETAIL = 133;

  private static final int LAYOUT_ACTIVITYSMARTTOLINGNAPBUHISTORY = 134;

  private static final int LAYOUT_ACTIVITYSMARTTOLINGNAPBURECEIPT = 135;

  private static final int LAYOUT_ACTIVITYSMARTTOLINGNAPBURESULT = 136;

  private static final int LAYOUT_ACTIVITYSMARTTOLINGREALTIMECARWEBVIEW = 137;

  private static final int LAYOUT_ACTIVITYUBPAY = 138;

  private static final int LAYOUT_ACTIVITYUNTACTMINWONMAIN = 139;

  private static final int LAYOUT_ACTIVITYUSEFEE = 140;

  private static final int LAYOUT_ACTIVITYUSEGUIDE = 141;

  private static final int LAYOUT_ACTIVITYUSEGUIDEDETAIL = 142;

  private static final int LAYOUT_ACTIVITYVIDEOCONTRACTCERT = 143;

  private static final int LAYOUT_ACTIVITYVIDEOCONTRACTMAIN = 144;

  private static final int LAYOUT_ACTIVITYVIDEOCONTRACTSTEP1 = 145;

  /**
   * Fragment layouts follow the activity layouts and start at 146. That still lies in the third
   * block, because (146 - 1) / 50 = 2.
   */
  private static final int LAYOUT_FRAGMENTADDSERVICEAUTOAPPLY = 146;

  private static final int LAYOUT_FRAGMENTADDSERVICEAUTOHISTORY = 147;

  private static final int LAYOUT_FRAGMENTADDSERVICESMSAPPLY = 148;

  private static final int LAYOUT_FRAGMENTADDSERVICESMSHISTORY = 149;

  /**
   * 150 ends the third block: (150 - 1) / 50 = 2. Its sms counterpart at 151 falls into the fourth
   * block.
   */
  private static final int LAYOUT_FRAGMENTADDSERVICETERMSAUTO = 150;

  /**
   * 151 opens the fourth block: (151 - 1) / 50 = 3, handled by findBindingGroup4.
   */
  private static final int LAYOUT_FRAGMENTADDSERVICETERMSSMS = 151;

  private static final int LAYOUT_FRAGMENTHIPASSREFUNDAPPLY = 152;

  private static final int LAYOUT_FRAGMENTHIPASSREFUNDCHECK = 153;

  private static final int LAYOUT_FRAGMENTHIPASSREFUNDFAQ = 154;

  private static final int LAYOUT_FRAGMENTHIPASSREFUNDHISTROY = 155;

  private static final int LAYOUT_FRAGMENTHIPASSREFUNDREQUEST = 156;

  private static final int LAYOUT_HIPASSFIXEDREFUNDVIEW3 = 157;

  /**
   * Include layouts run from 158 to 174. They take internal ids exactly like activity layouts, so
   * an included layout's root view needs its own tag.
   */
  private static final int LAYOUT_INCLUDEAUTO = 158;

  private static final int LAYOUT_INCLUDEBOTTOMBTN = 159;

  private static final int LAYOUT_INCLUDECARDBOTTOM = 160;

  private static final int LAYOUT_INCLUDECARDBOTTOMTUTORIAL = 161;

  private static final int LAYOUT_INCLUDECARDMENUTOP = 162;

  private static final int LAYOUT_INCLUDECARDTOP = 163;

  private static final int LAYOUT_INCLUDECONTRACT = 164;

  private static final int LAYOUT_INCLUDEMANLESSMINAPHOME = 165;

  private static final int LAYOUT_INCLUDEMCARDAPPLICATIONTOPCLOSE = 166;

  private static final int LAYOUT_INCLUDEMINAPHOME = 167;

  private static final int LAYOUT_INCLUDESMARTTOLINGHOME = 168;

  private static final int LAYOUT_INCLUDESMARTTOLINGHOMECARSEARCH = 169;

  private static final int LAYOUT_INCLUDESMS = 170;

  private static final int LAYOUT_INCLUDETOPBACK = 171;

  private static final int LAYOUT_INCLUDETOPHIPASS = 172;

  private static final int LAYOUT_INCLUDETOPHIPASSBACK = 173;

  private static final int LAYOUT_INCLUDETOPHOME = 174;

  private static final int LAYOUT_LAYOUTITEMSMARTCANCEL = 175;

  private static final int LAYOUT_LAYOUTITEMSMARTSEARCH = 176;

  private static final int LAYOUT_MAINBOTTOMPJS = 177;

  private static final int LAYOUT_MAINTOPPJS = 178;

  private static final int LAYOUT_MAINTOPPJS2 = 179;

  /**
   * 180 is the highest id: (180 - 1) / 50 = 3. Ids up to 200 would still map to block 3. 201 would
   * give index 4, which getDataBinder's switch has no case for, so a layout numbered that high
   * would silently resolve to null.
   */
  private static final int LAYOUT_MAINTOPPJS2TUTORIAL = 180;

  static {
    // Static initializers run in text order, so the SparseIntArray declared above exists before
    // these puts run. The block runs once when the class is loaded. Keys are the runtime R.layout
    // values, so the table never depends on which numbers the resource ids get; the switches use
    // only the private constants.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_service, LAYOUT_ACTIVITYADDSERVICE);
    // Each put pairs one resource id with one internal id. If two puts shared a key, the later
    // would overwrite the earlier and one layout would become unreachable.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_service_auto, LAYOUT_ACTIVITYADDSERVICEAUTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_service_push, LAYOUT_ACTIVITYADDSERVICEPUSH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_service_push_confirm, LAYOUT_ACTIVITYADDSERVICEPUSHCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_service_sms, LAYOUT_ACTIVITYADDSERVICESMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_agree_popup, LAYOUT_ACTIVITYAGREEPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_card_add_complete, LAYOUT_ACTIVITYCARDADDCOMPLETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_card_add_main, LAYOUT_ACTIVITYCARDADDMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_card_application, LAYOUT_ACTIVITYCARDAPPLICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_card_application_address, LAYOUT_ACTIVITYCARDAPPLICATIONADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_card_application_card_list, LAYOUT_ACTIVITYCARDAPPLICATIONCARDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_card_application_card_select, LAYOUT_ACTIVITYCARDAPPLICATIONCARDSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_card_application_check, LAYOUT_ACTIVITYCARDAPPLICATIONCHECK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_card_application_complete, LAYOUT_ACTIVITYCARDAPPLICATIONCOMPLETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_card_application_history, LAYOUT_ACTIVITYCARDAPPLICATIONHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_card_application_phone_auth, LAYOUT_ACTIVITYCARDAPPLICATIONPHONEAUTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_card_application_terms, LAYOUT_ACTIVITYCARDAPPLICATIONTERMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_card_auto_charge_apply, LAYOUT_ACTIVITYCARDAUTOCHARGEAPPLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_card_auto_charge_complete, LAYOUT_ACTIVITYCARDAUTOCHARGECOMPLETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_card_auto_charge_main, LAYOUT_ACTIVITYCARDAUTOCHARGEMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_card_bank_mgnt, LAYOUT_ACTIVITYCARDBANKMGNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_card_bank_terms, LAYOUT_ACTIVITYCARDBANKTERMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_card_cancel, LAYOUT_ACTIVITYCARDCANCEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_card_cancel_ask, LAYOUT_ACTIVITYCARDCANCELASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_card_cancel_auto_charge, LAYOUT_ACTIVITYCARDCANCELAUTOCHARGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_card_cancel_auto_charge_complete, LAYOUT_ACTIVITYCARDCANCELAUTOCHARGECOMPLETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_card_cancel_complete, LAYOUT_ACTIVITYCARDCANCELCOMPLETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_card_card_charge_payment, LAYOUT_ACTIVITYCARDCARDCHARGEPAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_card_charge, LAYOUT_ACTIVITYCARDCHARGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_card_charge_ars, LAYOUT_ACTIVITYCARDCHARGEARS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_card_charge_bank, LAYOUT_ACTIVITYCARDCHARGEBANK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_card_charge_bank_complete, LAYOUT_ACTIVITYCARDCHARGEBANKCOMPLETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_card_charge_bank_info, LAYOUT_ACTIVITYCARDCHARGEBANKINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_card_charge_bank_won_auth, LAYOUT_ACTIVITYCARDCHARGEBANKWONAUTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_card_charge_cancel_complete, LAYOUT_ACTIVITYCARDCHARGECANCELCOMPLETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_card_charge_card_info, LAYOUT_ACTIVITYCARDCHARGECARDINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_card_charge_complete, LAYOUT_ACTIVITYCARDCHARGECOMPLETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_card_charge_history_detail, LAYOUT_ACTIVITYCARDCHARGEHISTORYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_card_charge_info, LAYOUT_ACTIVITYCARDCHARGEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_card_charge_manage, LAYOUT_ACTIVITYCARDCHARGEMANAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_card_detail, LAYOUT_ACTIVITYCARDDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_card_event, LAYOUT_ACTIVITYCARDEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_card_history, LAYOUT_ACTIVITYCARDHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_card_history_detail, LAYOUT_ACTIVITYCARDHISTORYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_card_history_home, LAYOUT_ACTIVITYCARDHISTORYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_card_info, LAYOUT_ACTIVITYCARDINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_card_lost, LAYOUT_ACTIVITYCARDLOST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_card_password_add, LAYOUT_ACTIVITYCARDPASSWORDADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_card_push, LAYOUT_ACTIVITYCARDPUSH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_card_push2, LAYOUT_ACTIVITYCARDPUSH2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_card_receipt, LAYOUT_ACTIVITYCARDRECEIPT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_card_receipt_from_minap, LAYOUT_ACTIVITYCARDRECEIPTFROMMINAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_card_refund, LAYOUT_ACTIVITYCARDREFUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_card_refund_cancel_complete, LAYOUT_ACTIVITYCARDREFUNDCANCELCOMPLETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_card_refund_complete, LAYOUT_ACTIVITYCARDREFUNDCOMPLETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_card_refund_info, LAYOUT_ACTIVITYCARDREFUNDINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_card_reissued, LAYOUT_ACTIVITYCARDREISSUED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_card_reissued_complete, LAYOUT_ACTIVITYCARDREISSUEDCOMPLETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_card_reissued_terms, LAYOUT_ACTIVITYCARDREISSUEDTERMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_contract_history, LAYOUT_ACTIVITYCONTRACTHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_contract_main, LAYOUT_ACTIVITYCONTRACTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_contract_napbu, LAYOUT_ACTIVITYCONTRACTNAPBU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_contract_step1, LAYOUT_ACTIVITYCONTRACTSTEP1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_contract_step2, LAYOUT_ACTIVITYCONTRACTSTEP2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_contract_step3, LAYOUT_ACTIVITYCONTRACTSTEP3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_contract_step4, LAYOUT_ACTIVITYCONTRACTSTEP4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_double_user_check, LAYOUT_ACTIVITYDOUBLEUSERCHECK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_findidpw_changepw, LAYOUT_ACTIVITYFINDIDPWCHANGEPW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_findidpw_main, LAYOUT_ACTIVITYFINDIDPWMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_guide_web_view, LAYOUT_ACTIVITYGUIDEWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_guide_web_view2, LAYOUT_ACTIVITYGUIDEWEBVIEW2);
    // All writes to this private table happen in this block, during class initialization. That
    // finishes before any thread can call getDataBinder, so the later reads need no locking.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_hipass_refund, LAYOUT_ACTIVITYHIPASSREFUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_join_business_step1, LAYOUT_ACTIVITYJOINBUSINESSSTEP1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_join_business_step2, LAYOUT_ACTIVITYJOINBUSINESSSTEP2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_join_business_step3, LAYOUT_ACTIVITYJOINBUSINESSSTEP3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_join_business_step4, LAYOUT_ACTIVITYJOINBUSINESSSTEP4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_join_business_step5, LAYOUT_ACTIVITYJOINBUSINESSSTEP5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_join_main, LAYOUT_ACTIVITYJOINMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_join_personal_step2, LAYOUT_ACTIVITYJOINPERSONALSTEP2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_join_personal_step3, LAYOUT_ACTIVITYJOINPERSONALSTEP3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_join_personal_step4, LAYOUT_ACTIVITYJOINPERSONALSTEP4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_join_personal_step5, LAYOUT_ACTIVITYJOINPERSONALSTEP5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_join_web, LAYOUT_ACTIVITYJOINWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_kakao_web_view, LAYOUT_ACTIVITYKAKAOWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login2, LAYOUT_ACTIVITYLOGIN2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main2, LAYOUT_ACTIVITYMAIN2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main_chatbot, LAYOUT_ACTIVITYMAINCHATBOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_manlessminap_cardnapbu, LAYOUT_ACTIVITYMANLESSMINAPCARDNAPBU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_manlessminap_johoi_home, LAYOUT_ACTIVITYMANLESSMINAPJOHOIHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_manlessminap_napbu, LAYOUT_ACTIVITYMANLESSMINAPNAPBU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_manlessnapbu_detail, LAYOUT_ACTIVITYMANLESSNAPBUDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_manlessnapbu_history_home, LAYOUT_ACTIVITYMANLESSNAPBUHISTORYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_menu, LAYOUT_ACTIVITYMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_minap_cardnapbu, LAYOUT_ACTIVITYMINAPCARDNAPBU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_minap_detail, LAYOUT_ACTIVITYMINAPDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_minap_johoi_home, LAYOUT_ACTIVITYMINAPJOHOIHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_minap_napbu, LAYOUT_ACTIVITYMINAPNAPBU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_minap_napbu_result, LAYOUT_ACTIVITYMINAPNAPBURESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_minap_napbu_webview, LAYOUT_ACTIVITYMINAPNAPBUWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mypage, LAYOUT_ACTIVITYMYPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mypage_car, LAYOUT_ACTIVITYMYPAGECAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mypage_hipass_card, LAYOUT_ACTIVITYMYPAGEHIPASSCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mypage_obu_home, LAYOUT_ACTIVITYMYPAGEOBUHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mypage_obu_info_change, LAYOUT_ACTIVITYMYPAGEOBUINFOCHANGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mypage_obu_info_change_complete, LAYOUT_ACTIVITYMYPAGEOBUINFOCHANGECOMPLETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mypage_obu_info_change_confirm, LAYOUT_ACTIVITYMYPAGEOBUINFOCHANGECONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mypage_obu_info_query, LAYOUT_ACTIVITYMYPAGEOBUINFOQUERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mypage_obu_qualty_manage, LAYOUT_ACTIVITYMYPAGEOBUQUALTYMANAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_napbu_detail, LAYOUT_ACTIVITYNAPBUDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_napbu_history_home, LAYOUT_ACTIVITYNAPBUHISTORYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_naver_login, LAYOUT_ACTIVITYNAVERLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_naver_web_view, LAYOUT_ACTIVITYNAVERWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_new_card_main, LAYOUT_ACTIVITYNEWCARDMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_nfc, LAYOUT_ACTIVITYNFC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notice, LAYOUT_ACTIVITYNOTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notice_detail, LAYOUT_ACTIVITYNOTICEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_one_pass, LAYOUT_ACTIVITYONEPASS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_payco, LAYOUT_ACTIVITYPAYCO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_recommend, LAYOUT_ACTIVITYRECOMMEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_refund, LAYOUT_ACTIVITYREFUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_refund_detail, LAYOUT_ACTIVITYREFUNDDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search_biz_kind, LAYOUT_ACTIVITYSEARCHBIZKIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search_zip_code, LAYOUT_ACTIVITYSEARCHZIPCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_smart_toling_car_search, LAYOUT_ACTIVITYSMARTTOLINGCARSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_smart_toling_car_search_cancel, LAYOUT_ACTIVITYSMARTTOLINGCARSEARCHCANCEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_smart_toling_card_napbu, LAYOUT_ACTIVITYSMARTTOLINGCARDNAPBU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_smart_toling_detail, LAYOUT_ACTIVITYSMARTTOLINGDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_smart_toling_event_web_view, LAYOUT_ACTIVITYSMARTTOLINGEVENTWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_smart_toling_johoi, LAYOUT_ACTIVITYSMARTTOLINGJOHOI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_smart_toling_napbu, LAYOUT_ACTIVITYSMARTTOLINGNAPBU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_smart_toling_napbu_detail, LAYOUT_ACTIVITYSMARTTOLINGNAPBUDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_smart_toling_napbu_history, LAYOUT_ACTIVITYSMARTTOLINGNAPBUHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_smart_toling_napbu_receipt, LAYOUT_ACTIVITYSMARTTOLINGNAPBURECEIPT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_smart_toling_napbu_result, LAYOUT_ACTIVITYSMARTTOLINGNAPBURESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_smart_toling_real_time_car_web_view, LAYOUT_ACTIVITYSMARTTOLINGREALTIMECARWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ubpay, LAYOUT_ACTIVITYUBPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_untact_minwon_main, LAYOUT_ACTIVITYUNTACTMINWONMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_usefee, LAYOUT_ACTIVITYUSEFEE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_useguide, LAYOUT_ACTIVITYUSEGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_useguide_detail, LAYOUT_ACTIVITYUSEGUIDEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_contract_cert, LAYOUT_ACTIVITYVIDEOCONTRACTCERT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_contract_main, LAYOUT_ACTIVITYVIDEOCONTRACTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_contract_step1, LAYOUT_ACTIVITYVIDEOCONTRACTSTEP1);
    // The first fragment entry. Its internal id 146 is decided by the constant, not by its
    // position in this block, so the order of the puts has no effect on lookups.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_service_auto_apply, LAYOUT_FRAGMENTADDSERVICEAUTOAPPLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_service_auto_history, LAYOUT_FRAGMENTADDSERVICEAUTOHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_service_sms_apply, LAYOUT_FRAGMENTADDSERVICESMSAPPLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_service_sms_history, LAYOUT_FRAGMENTADDSERVICESMSHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_service_terms_auto, LAYOUT_FRAGMENTADDSERVICETERMSAUTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_service_terms_sms, LAYOUT_FRAGMENTADDSERVICETERMSSMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_hipass_refund_apply, LAYOUT_FRAGMENTHIPASSREFUNDAPPLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_hipass_refund_check, LAYOUT_FRAGMENTHIPASSREFUNDCHECK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_hipass_refund_faq, LAYOUT_FRAGMENTHIPASSREFUNDFAQ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_hipass_refund_histroy, LAYOUT_FRAGMENTHIPASSREFUNDHISTROY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_hipass_refund_request, LAYOUT_FRAGMENTHIPASSREFUNDREQUEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hipass_fixed_refund_view_3, LAYOUT_HIPASSFIXEDREFUNDVIEW3);
    // Include layouts start here. They are registered the same way as full screens, so
    // getDataBinder can be asked for an included layout's binding with that layout's own R.layout
    // id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_auto, LAYOUT_INCLUDEAUTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_bottom_btn, LAYOUT_INCLUDEBOTTOMBTN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_card_bottom, LAYOUT_INCLUDECARDBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_card_bottom_tutorial, LAYOUT_INCLUDECARDBOTTOMTUTORIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_card_menu_top, LAYOUT_INCLUDECARDMENUTOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_card_top, LAYOUT_INCLUDECARDTOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_contract, LAYOUT_INCLUDECONTRACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_manlessminap_home, LAYOUT_INCLUDEMANLESSMINAPHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_mcard_application_top_close, LAYOUT_INCLUDEMCARDAPPLICATIONTOPCLOSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_minap_home, LAYOUT_INCLUDEMINAPHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_smart_toling_home, LAYOUT_INCLUDESMARTTOLINGHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_smart_toling_home_carsearch, LAYOUT_INCLUDESMARTTOLINGHOMECARSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_sms, LAYOUT_INCLUDESMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_top_back, LAYOUT_INCLUDETOPBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_top_hipass, LAYOUT_INCLUDETOPHIPASS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_top_hipass_back, LAYOUT_INCLUDETOPHIPASSBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_top_home, LAYOUT_INCLUDETOPHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_smart_cancel, LAYOUT_LAYOUTITEMSMARTCANCEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_smart_search, LAYOUT_LAYOUTITEMSMARTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_bottom_pjs, LAYOUT_MAINBOTTOMPJS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_top_pjs, LAYOUT_MAINTOPPJS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_top_pjs2, LAYOUT_MAINTOPPJS2);
    // Last of 180 puts, matching the capacity given to the SparseIntArray, so filling it needs no
    // growth. A new layout added here also needs a constant and a case in the group method for its
    // block.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_top_pjs2_tutorial, LAYOUT_MAINTOPPJS2TUTORIAL);
  }

  /**
   * Tells the data-binding runtime which other mappers sit behind this one. Layouts this mapper
   * does not list get null from getDataBinder, and can be resolved by those other mappers instead.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Sized 1 because exactly one dependency is added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new instance of the library's base-adapters mapper is created on each call; this class
    // keeps no reference to it.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Handles internal ids 1 to 50, the ones for which getDataBinder computes (id - 1) / 50 = 0.
   * Each case compares the root view's tag with the layout's own name plus the _0 suffix, then
   * builds that layout's binding over the view with the given component. Any other tag, including
   * a non-String one, throws IllegalArgumentException quoting what was received. That means a view
   * from one layout is never bound with another layout's binding class.
   */
  private ViewDataBinding findBindingGroup1(DataBindingComponent component, View view, int internalId, Object tag) {
    // Cases switch on the private compile-time constants, not on R.layout values, so this switch
    // stays valid whatever numbers the resources receive.
    switch(internalId) {
      // Id 1, the lowest: (1 - 1) / 50 = 0 routes it here. An R.layout id missing from the table
      // reads 0 and never reaches this switch.
      case  LAYOUT_ACTIVITYADDSERVICE: {
        // The String literal is the receiver of equals, so a tag of any other type simply compares
        // unequal. A null tag never arrives here because getDataBinder rejects it first.
        if ("layout/activity_add_service_0".equals(tag)) {
          return new AddServiceBindingImpl(component, view);
        }
        // Reached when the tag exists but names another layout or is not a String. For example, a
        // view tagged layout/activity_add_service_auto_0 that is looked up as activity_add_service
        // lands here.
        throw new IllegalArgumentException("The tag for activity_add_service is invalid. Received: " + tag);
      }
      // Id 2: (2 - 1) / 50 = 0, so only findBindingGroup1 can build AddServiceAutoBindingImpl for
      // it.
      case  LAYOUT_ACTIVITYADDSERVICEAUTO: {
        if ("layout/activity_add_service_auto_0".equals(tag)) {
          return new AddServiceAutoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_service_auto is invalid. Received: " + tag);
      }
      // Id 3 and id 4 below share the activity_add_service_push prefix. equals compares whole
      // strings, so layout/activity_add_service_push_confirm_0 fails this id-3 test.
      case  LAYOUT_ACTIVITYADDSERVICEPUSH: {
        if ("layout/activity_add_service_push_0".equals(tag)) {
          return new AddServicePushBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_service_push is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYADDSERVICEPUSHCONFIRM: {
        if ("layout/activity_add_service_push_confirm_0".equals(tag)) {
          return new AddServicePushConfirmBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_service_push_confirm is invalid. Received: " + tag);
      }
      // Id 5: (5 - 1) / 50 = 0.
      case  LAYOUT_ACTIVITYADDSERVICESMS: {
        if ("layout/activity_add_service_sms_0".equals(tag)) {
          return new AddServiceSmsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_service_sms is invalid. Received: " + tag);
      }
      // Id 6: activity_agree_popup builds AgreePopupDialogBinding, a class without the Impl suffix
      // that is constructed directly. It must therefore be concrete and accept
      // (DataBindingComponent, View).
      case  LAYOUT_ACTIVITYAGREEPOPUP: {
        if ("layout/activity_agree_popup_0".equals(tag)) {
          return new AgreePopupDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_agree_popup is invalid. Received: " + tag);
      }
      // Id 7 builds CardAddCompleteBinding directly, while id 8 right after builds
      // CardAddMainBindingImpl. Both naming forms sit side by side throughout these switches.
      case  LAYOUT_ACTIVITYCARDADDCOMPLETE: {
        if ("layout/activity_card_add_complete_0".equals(tag)) {
          return new CardAddCompleteBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_card_add_complete is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCARDADDMAIN: {
        if ("layout/activity_card_add_main_0".equals(tag)) {
          return new CardAddMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_card_add_main is invalid. Received: " + tag);
      }
      // Id 9: activity_card_application is bound by CardAuthBinding, whose name does not follow
      // the layout's. A caller casting the result for this layout receives a CardAuthBinding.
      case  LAYOUT_ACTIVITYCARDAPPLICATION: {
        if ("layout/activity_card_application_0".equals(tag)) {
          return new CardAuthBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_card_application is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCARDAPPLICATIONADDRESS: {
        if ("layout/activity_card_application_address_0".equals(tag)) {
          return new CardApplicationAddressBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_card_application_address is invalid. Received: " + tag);
      }
      // Id 11 builds CardApplicationCardListBinding directly, while id 12 builds
      // CardApplicationCardSelectBindingImpl.
      case  LAYOUT_ACTIVITYCARDAPPLICATIONCARDLIST: {
        if ("layout/activity_card_application_card_list_0".equals(tag)) {
          return new CardApplicationCardListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_card_application_card_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCARDAPPLICATIONCARDSELECT: {
        if ("layout/activity_card_application_card_select_0".equals(tag)) {
          return new CardApplicationCardSelectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_card_application_card_select is invalid. Received: " + tag);
      }
      // Id 13: (13 - 1) / 50 = 0.
      case  LAYOUT_ACTIVITYCARDAPPLICATIONCHECK: {
        if ("layout/activity_card_application_check_0".equals(tag)) {
          return new CardApplicationCheckBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_card_application_check is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCARDAPPLICATIONCOMPLETE: {
        if ("layout/activity_card_application_complete_0".equals(tag)) {
          return new CardApplicationCompleteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_card_application_complete is invalid. Received: " + tag);
      }
      // Id 15: (15 - 1) / 50 = 0.
      case  LAYOUT_ACTIVITYCARDAPPLICATIONHISTORY: {
        if ("layout/activity_card_application_history_0".equals(tag)) {
          return new CardApplicationHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_card_application_history is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCARDAPPLICATIONPHONEAUTH: {
        if ("layout/activity_card_application_phone_auth_0".equals(tag)) {
          return new CardApplicationPhoneAuthBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_card_application_phone_auth is invalid. Received: " + tag);
      }
      // Id 17: the terms layout of the card application flow, resolved like every other case, with
      // its own tag.
      case  LAYOUT_ACTIVITYCARDAPPLICATIONTERMS: {
        if ("layout/activity_card_application_terms_0".equals(tag)) {
          return new CardApplicationTermsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_card_application_terms is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCARDAUTOCHARGEAPPLY: {
        if ("layout/activity_card_auto_charge_apply_0".equals(tag)) {
          return new CardAutoChargeApplyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_card_auto_charge_apply is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCARDAUTOCHARGECOMPLETE: {
        if ("layout/activity_card_auto_charge_complete_0".equals(tag)) {
          return new CardAutoChargeCompleteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_card_auto_charge_complete is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCARDAUTOCHARGEMAIN: {
        if ("layout/activity_card_auto_charge_main_0".equals(tag)) {
          // activity_card_auto_charge_main builds CardAutoChargeBinding, while
          // activity_card_auto_charge_apply above builds CardAutoChargeApplyBindingImpl.
          return new CardAutoChargeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_card_auto_charge_main is invalid. Received: " + tag);
      }
      // Id 21: (21 - 1) / 50 = 0.
      case  LAYOUT_ACTIVITYCARDBANKMGNT: {
        if ("layout/activity_card_bank_mgnt_0".equals(tag)) {
          return new CardBankMgntBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_card_bank_mgnt is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCARDBANKTERMS: {
        if ("layout/activity_card_bank_terms_0".equals(tag)) {
          return new CardBankTermsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_card_bank_terms is invalid. Received: " + tag);
      }
      // activity_card_cancel (id 23) and activity_card_cancel_ask (id 24) differ only by a suffix.
      // Each tag literal puts _0 right after the full name, so layout/activity_card_cancel_ask_0
      // fails this id-23 test.
      case  LAYOUT_ACTIVITYCARDCANCEL: {
        if ("layout/activity_card_cancel_0".equals(tag)) {
          return new CardCancelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_card_cancel is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCARDCANCELASK: {
        if ("layout/activity_card_cancel_ask_0".equals(tag)) {
          return new CardCancelAskBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_card_cancel_ask is invalid. Received: " + tag);
      }
      // Id 25 builds ActivityCardCancelAutoChargeBinding directly, keeping the Activity prefix.
      // Its completion layout, id 26, uses CardCancelAutoChargeCompleteBindingImpl instead.
      case  LAYOUT_ACTIVITYCARDCANCELAUTOCHARGE: {
        if ("layout/activity_card_cancel_auto_charge_0".equals(tag)) {
          return new ActivityCardCancelAutoChargeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_card_cancel_auto_charge is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCARDCANCELAUTOCHARGECOMPLETE: {
        if ("layout/activity_card_cancel_auto_charge_complete_0".equals(tag)) {
          return new CardCancelAutoChargeCompleteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_card_cancel_auto_charge_complete is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCARDCANCELCOMPLETE: {
        if ("layout/activity_card_cancel_complete_0".equals(tag)) {
          return new CardCancelCompleteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_card_cancel_complete is invalid. Received: " + tag);
      }
      // Id 28, activity_card_card_charge_payment, is bound by CardChargePaymentBindingImpl. The
      // doubled card appears only in the layout and tag names, so the tag literal must keep it.
      case  LAYOUT_ACTIVITYCARDCARDCHARGEPAYMENT: {
        if ("layout/activity_card_card_charge_payment_0".equals(tag)) {
          return new CardChargePaymentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_card_card_charge_payment is invalid. Received: " + tag);
      }
      // Id 29: activity_card_charge maps to CardChargeActivityBinding rather than to any of the
      // Impl classes used by the charge layouts 30 to 33.
      case  LAYOUT_ACTIVITYCARDCHARGE: {
        if ("layout/activity_card_charge_0".equals(tag)) {
          return new CardChargeActivityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_card_charge is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCARDCHARGEARS: {
        if ("layout/activity_card_charge_ars_0".equals(tag)) {
          return new CardChargeArsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_card_charge_ars is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCARDCHARGEBANK: {
        if ("layout/activity_card_charge_bank_0".equals(tag)) {
          return new CardChargeBankBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_card_charge_bank is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCARDCHARGEBANKCOMPLETE: {
        if ("layout/activity_card_charge_bank_complete_0".equals(tag)) {
          return new CardChargeBankCompleteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_card_charge_bank_complete is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCARDCHARGEBANKINFO: {
        if ("layout/activity_card_charge_bank_info_0".equals(tag)) {
          return new CardChargeBankInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_card_charge_bank_info is invalid. Received: " + tag);
      }
      // Id 34 builds CardChargeBankWonAuthBinding directly. Its neighbours 31 to 33 and 35 build
      // Impl classes.
      case  LAYOUT_ACTIVITYCARDCHARGEBANKWONAUTH: {
        if ("layout/activity_card_charge_bank_won_auth_0".equals(tag)) {
          return new CardChargeBankWonAuthBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_card_charge_bank_won_auth is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCARDCHARGECANCELCOMPLETE: {
        if ("layout/activity_card_charge_cancel_complete_0".equals(tag)) {
          return new CardChargeCancelCompleteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_card_charge_cancel_complete is invalid. Received: " + tag);
      }
      // Id 36, activity_card_charge_card_info, builds CardChargeCardInfoBindingImpl. That differs
      // from activity_card_charge_info at id 39, so the two info layouts are not interchangeable.
      case  LAYOUT_ACTIVITYCARDCHARGECARDINFO: {
        if ("layout/activity_card_charge_card_info_0".equals(tag)) {
          return new CardChargeCardInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_card_charge_card_info is invalid. Received: " + tag);
      }
      // Id 37: activity_card_charge_complete builds ActivityCardChargeCompleteBinding, while
      // activity_card_charge_bank_complete at id 32 builds CardChargeBankCompleteBindingImpl.
      case  LAYOUT_ACTIVITYCARDCHARGECOMPLETE: {
        if ("layout/activity_card_charge_complete_0".equals(tag)) {
          return new ActivityCardChargeCompleteBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_card_charge_complete is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCARDCHARGEHISTORYDETAIL: {
        if ("layout/activity_card_charge_history_detail_0".equals(tag)) {
          return new CardChargeHistoryDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_card_charge_history_detail is invalid. Received: " + tag);
      }
      // Id 39 builds CardChargeInfoBinding directly.
      case  LAYOUT_ACTIVITYCARDCHARGEINFO: {
        if ("layout/activity_card_charge_info_0".equals(tag)) {
          return new CardChargeInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_card_charge_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCARDCHARGEMANAGE: {
        if ("layout/activity_card_charge_manage_0".equals(tag)) {
          return new CardChargeManageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_card_charge_manage is invalid. Received: " + tag);
      }
      // Id 41: (41 - 1) / 50 = 0.
      case  LAYOUT_ACTIVITYCARDDETAIL: {
        if ("layout/activity_card_detail_0".equals(tag)) {
          return new CardDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_card_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCARDEVENT: {
        if ("layout/activity_card_event_0".equals(tag)) {
          return new CardEventBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_card_event is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCARDHISTORY: {
        if ("layout/activity_card_history_0".equals(tag)) {
          // ChargeCardHistoryBinding(Impl) is named after ChargeCardHistoryActivity, whose layout
          // this is; activity_card_history_home below is CardHistoryActivity's layout, bound by
          // CardHistoryBinding(Impl).
          return new ChargeCardHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_card_history is invalid. Received: " + tag);
      }
      // Id 44: activity_card_history_detail builds CardHistoryDetailBindingImpl.
      case  LAYOUT_ACTIVITYCARDHISTORYDETAIL: {
        if ("layout/activity_card_history_detail_0".equals(tag)) {
          return new CardHistoryDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_card_history_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCARDHISTORYHOME: {
        if ("layout/activity_card_history_home_0".equals(tag)) {
          return new CardHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_card_history_home is invalid. Received: " + tag);
      }
      // Id 46: activity_card_info builds CardInfoBinding directly, without an Impl subclass.
      case  LAYOUT_ACTIVITYCARDINFO: {
        if ("layout/activity_card_info_0".equals(tag)) {
          return new CardInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_card_info is invalid. Received: " + tag);
      }
      // Id 47: activity_card_lost builds CardLostActivityBinding, whose name adds Activity.
      case  LAYOUT_ACTIVITYCARDLOST: {
        if ("layout/activity_card_lost_0".equals(tag)) {
          return new CardLostActivityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_card_lost is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCARDPASSWORDADD: {
        if ("layout/activity_card_password_add_0".equals(tag)) {
          return new CardPasswordAddBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_card_password_add is invalid. Received: " + tag);
      }
      // Id 49: activity_card_push builds ActivityCardPushBindingImpl, while activity_card_push2
      // below builds CardPushBindingImpl. The class without a 2 belongs to the layout with the 2.
      case  LAYOUT_ACTIVITYCARDPUSH: {
        if ("layout/activity_card_push_0".equals(tag)) {
          return new ActivityCardPushBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_card_push is invalid. Received: " + tag);
      }
      // Id 50 is the last id this group handles: (50 - 1) / 50 = 0, whereas 51 gives 1 and is
      // looked up in findBindingGroup2.
      case  LAYOUT_ACTIVITYCARDPUSH2: {
        if ("layout/activity_card_push2_0".equals(tag)) {
          return new CardPushBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_card_push2 is invalid. Received: " + tag);
      }
    }
    // Reached only when internalId matches no case above. Every matching case either returns a
    // binding or throws, so none falls through to here.
    return null;
  }

  /**
   * Handles internal ids 51 to 100, for which (id - 1) / 50 = 1. The tag check, the
   * IllegalArgumentException on a mismatch and the null for an unlisted id work exactly as in
   * findBindingGroup1.
   */
  private ViewDataBinding findBindingGroup2(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // Id 51 opens this group: (51 - 1) / 50 = 1.
      case  LAYOUT_ACTIVITYCARDRECEIPT: {
        if ("layout/activity_card_receipt_0".equals(tag)) {
          return new CardReceiptBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_card_receipt is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCARDRECEIPTFROMMINAP: {
        if ("layout/activity_card_receipt_from_minap_0".equals(tag)) {
          // activity_card_receipt_from_minap builds NapbuReceiptBinding, while
          // activity_card_receipt above builds CardReceiptBindingImpl.
          return new NapbuReceiptBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_card_receipt_from_minap is invalid. Received: " + tag);
      }
      // Id 53: (53 - 1) / 50 = 1.
      case  LAYOUT_ACTIVITYCARDREFUND: {
        if ("layout/activity_card_refund_0".equals(tag)) {
          return new CardRefundBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_card_refund is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCARDREFUNDCANCELCOMPLETE: {
        if ("layout/activity_card_refund_cancel_complete_0".equals(tag)) {
          return new CardRefundCancelCompleteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_card_refund_cancel_complete is invalid. Received: " + tag);
      }
      // Id 55 builds CardRefundCompleteBinding directly, while the refund layouts 53, 54 and 56
      // around it build Impl classes.
      case  LAYOUT_ACTIVITYCARDREFUNDCOMPLETE: {
        if ("layout/activity_card_refund_complete_0".equals(tag)) {
          return new CardRefundCompleteBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_card_refund_complete is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCARDREFUNDINFO: {
        if ("layout/activity_card_refund_info_0".equals(tag)) {
          return new CardRefundInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_card_refund_info is invalid. Received: " + tag);
      }
      // Id 57: activity_card_reissued builds CardReissuedBindingImpl.
      case  LAYOUT_ACTIVITYCARDREISSUED: {
        if ("layout/activity_card_reissued_0".equals(tag)) {
          return new CardReissuedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_card_reissued is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCARDREISSUEDCOMPLETE: {
        if ("layout/activity_card_reissued_complete_0".equals(tag)) {
          return new CardReissuedCompleteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_card_reissued_complete is invalid. Received: " + tag);
      }
      // Id 59 builds CardReissuedTermsBinding directly. The other reissue layouts, 57 and 58,
      // build Impl classes.
      case  LAYOUT_ACTIVITYCARDREISSUEDTERMS: {
        if ("layout/activity_card_reissued_terms_0".equals(tag)) {
          return new CardReissuedTermsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_card_reissued_terms is invalid. Received: " + tag);
      }
      // Id 60: activity_contract_history builds ContractHistoryActivityBinding, whose name adds
      // Activity.
      case  LAYOUT_ACTIVITYCONTRACTHISTORY: {
        if ("layout/activity_contract_history_0".equals(tag)) {
          return new ContractHistoryActivityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_contract_history is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCONTRACTMAIN: {
        if ("layout/activity_contract_main_0".equals(tag)) {
          return new ContractMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_contract_main is invalid. Received: " + tag);
      }
      // Id 62: (62 - 1) / 50 = 1.
      case  LAYOUT_ACTIVITYCONTRACTNAPBU: {
        if ("layout/activity_contract_napbu_0".equals(tag)) {
          return new ContractNapbuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_contract_napbu is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCONTRACTSTEP1: {
        if ("layout/activity_contract_step1_0".equals(tag)) {
          return new ContractStep1BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_contract_step1 is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCONTRACTSTEP2: {
        if ("layout/activity_contract_step2_0".equals(tag)) {
          return new ContractStep2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_contract_step2 is invalid. Received: " + tag);
      }
      // Id 65: of the four contract steps 63 to 66, only step 3 builds a class without the Impl
      // suffix, ContractStep3Binding.
      case  LAYOUT_ACTIVITYCONTRACTSTEP3: {
        if ("layout/activity_contract_step3_0".equals(tag)) {
          return new ContractStep3Binding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_contract_step3 is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCONTRACTSTEP4: {
        if ("layout/activity_contract_step4_0".equals(tag)) {
          return new ContractStep4BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_contract_step4 is invalid. Received: " + tag);
      }
      // Id 67: (67 - 1) / 50 = 1.
      case  LAYOUT_ACTIVITYDOUBLEUSERCHECK: {
        if ("layout/activity_double_user_check_0".equals(tag)) {
          return new DoubleUserCheckBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_double_user_check is invalid. Received: " + tag);
      }
      // Id 68: activity_findidpw_changepw builds ChangePwdBindingImpl, whose name does not follow
      // the layout's. The tag literal keeps the layout's spelling.
      case  LAYOUT_ACTIVITYFINDIDPWCHANGEPW: {
        if ("layout/activity_findidpw_changepw_0".equals(tag)) {
          return new ChangePwdBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_findidpw_changepw is invalid. Received: " + tag);
      }
      // Id 69: (69 - 1) / 50 = 1.
      case  LAYOUT_ACTIVITYFINDIDPWMAIN: {
        if ("layout/activity_findidpw_main_0".equals(tag)) {
          return new FindIdPwMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_findidpw_main is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYGUIDEWEBVIEW: {
        if ("layout/activity_guide_web_view_0".equals(tag)) {
          // activity_guide_web_view builds NewAgreeWebViewBinding, while activity_guide_web_view2
          // below builds GuideWebView2BindingImpl.
          return new NewAgreeWebViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_guide_web_view is invalid. Received: " + tag);
      }
      // Id 71: activity_guide_web_view2 is looked up with its own tag.
      // layout/activity_guide_web_view_0 fails here because equals needs the whole string.
      case  LAYOUT_ACTIVITYGUIDEWEBVIEW2: {
        if ("layout/activity_guide_web_view2_0".equals(tag)) {
          return new GuideWebView2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_guide_web_view2 is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYHIPASSREFUND: {
        if ("layout/activity_hipass_refund_0".equals(tag)) {
          return new HipassRefundActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_hipass_refund is invalid. Received: " + tag);
      }
      // Business join steps 1 to 5 take ids 73 to 77, all resolved in this group because (73 - 1)
      // / 50 and (77 - 1) / 50 both equal 1.
      case  LAYOUT_ACTIVITYJOINBUSINESSSTEP1: {
        if ("layout/activity_join_business_step1_0".equals(tag)) {
          return new JoinBusinessStep1BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_join_business_step1 is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYJOINBUSINESSSTEP2: {
        if ("layout/activity_join_business_step2_0".equals(tag)) {
          return new JoinBusinessStep2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_join_business_step2 is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYJOINBUSINESSSTEP3: {
        if ("layout/activity_join_business_step3_0".equals(tag)) {
          return new JoinBusinessStep3BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_join_business_step3 is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYJOINBUSINESSSTEP4: {
        if ("layout/activity_join_business_step4_0".equals(tag)) {
          return new JoinBusinessStep4BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_join_business_step4 is invalid. Received: " + tag);
      }
      // Id 77: JoinBusinessStep5Binding is built directly, unlike steps 1 to 4.
      case  LAYOUT_ACTIVITYJOINBUSINESSSTEP5: {
        if ("layout/activity_join_business_step5_0".equals(tag)) {
          return new JoinBusinessStep5Binding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_join_business_step5 is invalid. Received: " + tag);
      }
      // Id 78: (78 - 1) / 50 = 1.
      case  LAYOUT_ACTIVITYJOINMAIN: {
        if ("layout/activity_join_main_0".equals(tag)) {
          return new JoinMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_join_main is invalid. Received: " + tag);
      }
      // Personal join steps start at step2 here, id 79, and run to step5, id 82. The table holds
      // no activity_join_personal_step1 entry.
      case  LAYOUT_ACTIVITYJOINPERSONALSTEP2: {
        if ("layout/activity_join_personal_step2_0".equals(tag)) {
          return new JoinPersonalStep2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_join_personal_step2 is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYJOINPERSONALSTEP3: {
        if ("layout/activity_join_personal_step3_0".equals(tag)) {
          return new JoinPersonalStep3BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_join_personal_step3 is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYJOINPERSONALSTEP4: {
        if ("layout/activity_join_personal_step4_0".equals(tag)) {
          return new JoinPersonalStep4BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_join_personal_step4 is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYJOINPERSONALSTEP5: {
        if ("layout/activity_join_personal_step5_0".equals(tag)) {
          return new JoinPersonalStep5BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_join_personal_step5 is invalid. Received: " + tag);
      }
      // Id 83: activity_join_web builds WebViewBinding, a class name that does not mention join.
      case  LAYOUT_ACTIVITYJOINWEB: {
        if ("layout/activity_join_web_0".equals(tag)) {
          return new WebViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_join_web is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYKAKAOWEBVIEW: {
        if ("layout/activity_kakao_web_view_0".equals(tag)) {
          return new KakaoWebViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_kakao_web_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOGIN: {
        if ("layout/activity_login_0".equals(tag)) {
          // activity_login builds ActivityLoginBindingImpl; activity_login2, the layout LoginActivity
          // uses, builds LoginBindingImpl.
          return new ActivityLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
      }
      // Id 86: (86 - 1) / 50 = 1.
      case  LAYOUT_ACTIVITYLOGIN2: {
        if ("layout/activity_login2_0".equals(tag)) {
          return new LoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login2 is invalid. Received: " + tag);
      }
      // Id 87: activity_main builds MainActivityBindingImpl, while activity_main2 at id 88 builds
      // MainBindingImpl. (87 - 1) / 50 = 1 places both in this group.
      case  LAYOUT_ACTIVITYMAIN: {
        if ("layout/activity_main_0".equals(tag)) {
          return new MainActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMAIN2: {
        if ("layout/activity_main2_0".equals(tag)) {
          return new MainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main2 is invalid. Received: " + tag);
      }
      // Id 89: activity_main_chatbot builds ChatBotBindingImpl, whose name drops main.
      case  LAYOUT_ACTIVITYMAINCHATBOT: {
        if ("layout/activity_main_chatbot_0".equals(tag)) {
          return new ChatBotBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main_chatbot is invalid. Received: " + tag);
      }
      // Id 90 builds ManLessMinapCardNapbuBinding directly, while 91 to 94 after it build Impl
      // classes.
      case  LAYOUT_ACTIVITYMANLESSMINAPCARDNAPBU: {
        if ("layout/activity_manlessminap_cardnapbu_0".equals(tag)) {
          return new ManLessMinapCardNapbuBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_manlessminap_cardnapbu is invalid. Received: " + tag);
      }
      // Id 91: activity_manlessminap_johoi_home builds ManLessMinapJohoiBindingImpl. The home part
      // of the layout name is not in the class name.
      case  LAYOUT_ACTIVITYMANLESSMINAPJOHOIHOME: {
        if ("layout/activity_manlessminap_johoi_home_0".equals(tag)) {
          return new ManLessMinapJohoiBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_manlessminap_johoi_home is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMANLESSMINAPNAPBU: {
        if ("layout/activity_manlessminap_napbu_0".equals(tag)) {
          return new ManLessMinapNapbuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_manlessminap_napbu is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMANLESSNAPBUDETAIL: {
        if ("layout/activity_manlessnapbu_detail_0".equals(tag)) {
          return new ManLessNapbuDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_manlessnapbu_detail is invalid. Received: " + tag);
      }
      // Id 94: activity_manlessnapbu_history_home builds ManLessNapbuHistoryBindingImpl, which
      // likewise drops home.
      case  LAYOUT_ACTIVITYMANLESSNAPBUHISTORYHOME: {
        if ("layout/activity_manlessnapbu_history_home_0".equals(tag)) {
          return new ManLessNapbuHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_manlessnapbu_history_home is invalid. Received: " + tag);
      }
      // Id 95: (95 - 1) / 50 = 1.
      case  LAYOUT_ACTIVITYMENU: {
        if ("layout/activity_menu_0".equals(tag)) {
          return new MenuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_menu is invalid. Received: " + tag);
      }
      // Id 96: activity_minap_cardnapbu builds MinapCardNapbuBinding directly.
      case  LAYOUT_ACTIVITYMINAPCARDNAPBU: {
        if ("layout/activity_minap_cardnapbu_0".equals(tag)) {
          return new MinapCardNapbuBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_minap_cardnapbu is invalid. Received: " + tag);
      }
      // Id 97: (97 - 1) / 50 = 1.
      case  LAYOUT_ACTIVITYMINAPDETAIL: {
        if ("layout/activity_minap_detail_0".equals(tag)) {
          return new MinapDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_minap_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMINAPJOHOIHOME: {
        if ("layout/activity_minap_johoi_home_0".equals(tag)) {
          return new MinapJohoiBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_minap_johoi_home is invalid. Received: " + tag);
      }
      // Id 99: activity_minap_napbu builds ActivityMinapNapbuBinding, keeping the Activity prefix
      // that most classes here drop.
      case  LAYOUT_ACTIVITYMINAPNAPBU: {
        if ("layout/activity_minap_napbu_0".equals(tag)) {
          return new ActivityMinapNapbuBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_minap_napbu is invalid. Received: " + tag);
      }
      // Id 100 ends this group: (100 - 1) / 50 = 1, while 101 goes to findBindingGroup3. It builds
      // MinapResultBinding, a name without napbu.
      case  LAYOUT_ACTIVITYMINAPNAPBURESULT: {
        if ("layout/activity_minap_napbu_result_0".equals(tag)) {
          return new MinapResultBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_minap_napbu_result is invalid. Received: " + tag);
      }
    }
    // Reached only for an internalId that none of ids 51 to 100 matches.
    return null;
  }

  /**
   * Handles internal ids 101 to 150, for which (id - 1) / 50 = 2. This group holds the remaining
   * activity layouts and the first five fragment layouts, each tag-checked as in the other groups.
   */
  private ViewDataBinding findBindingGroup3(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // Id 101 opens this group: (101 - 1) / 50 = 2.
      case  LAYOUT_ACTIVITYMINAPNAPBUWEBVIEW: {
        if ("layout/activity_minap_napbu_webview_0".equals(tag)) {
          // activity_minap_napbu_webview builds MinapNapbuBankingBindingImpl.
          return new MinapNapbuBankingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_minap_napbu_webview is invalid. Received: " + tag);
      }
      // Id 102: activity_mypage builds MyPageBindingImpl, with a capital P.
      case  LAYOUT_ACTIVITYMYPAGE: {
        if ("layout/activity_mypage_0".equals(tag)) {
          return new MyPageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mypage is invalid. Received: " + tag);
      }
      // Id 103 builds MypageCarBinding directly, with a lower-case p, while id 102 uses MyPage.
      // The capitalization of these class names does not follow one rule.
      case  LAYOUT_ACTIVITYMYPAGECAR: {
        if ("layout/activity_mypage_car_0".equals(tag)) {
          return new MypageCarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mypage_car is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMYPAGEHIPASSCARD: {
        if ("layout/activity_mypage_hipass_card_0".equals(tag)) {
          return new MypageHipassCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mypage_hipass_card is invalid. Received: " + tag);
      }
      // Id 105: activity_mypage_obu_home builds MyPageObuBindingImpl, without home.
      case  LAYOUT_ACTIVITYMYPAGEOBUHOME: {
        if ("layout/activity_mypage_obu_home_0".equals(tag)) {
          return new MyPageObuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mypage_obu_home is invalid. Received: " + tag);
      }
      // Id 106 builds MyPageObuInfoChangeBinding directly. Id 107 builds
      // ObuInfoChangeCompleteBinding, dropping the MyPage prefix, and id 108 builds
      // ObuInfoChangeConfirmBindingImpl.
      case  LAYOUT_ACTIVITYMYPAGEOBUINFOCHANGE: {
        if ("layout/activity_mypage_obu_info_change_0".equals(tag)) {
          return new MyPageObuInfoChangeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mypage_obu_info_change is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMYPAGEOBUINFOCHANGECOMPLETE: {
        if ("layout/activity_mypage_obu_info_change_complete_0".equals(tag)) {
          return new ObuInfoChangeCompleteBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mypage_obu_info_change_complete is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMYPAGEOBUINFOCHANGECONFIRM: {
        if ("layout/activity_mypage_obu_info_change_confirm_0".equals(tag)) {
          return new ObuInfoChangeConfirmBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mypage_obu_info_change_confirm is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMYPAGEOBUINFOQUERY: {
        if ("layout/activity_mypage_obu_info_query_0".equals(tag)) {
          return new MyPageObuInfoQueryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mypage_obu_info_query is invalid. Received: " + tag);
      }
      // Id 110: layout and tag spell qualty, while the class is MyPageObuQualityManageBinding. The
      // tag literal must keep the layout's spelling or no view would ever match.
      case  LAYOUT_ACTIVITYMYPAGEOBUQUALTYMANAGE: {
        if ("layout/activity_mypage_obu_qualty_manage_0".equals(tag)) {
          return new MyPageObuQualityManageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mypage_obu_qualty_manage is invalid. Received: " + tag);
      }
      // Id 111: (111 - 1) / 50 = 2.
      case  LAYOUT_ACTIVITYNAPBUDETAIL: {
        if ("layout/activity_napbu_detail_0".equals(tag)) {
          return new NapbuDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_napbu_detail is invalid. Received: " + tag);
      }
      // Id 112: activity_napbu_history_home builds ActivityNapbuHistoryBinding directly.
      case  LAYOUT_ACTIVITYNAPBUHISTORYHOME: {
        if ("layout/activity_napbu_history_home_0".equals(tag)) {
          return new ActivityNapbuHistoryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_napbu_history_home is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNAVERLOGIN: {
        if ("layout/activity_naver_login_0".equals(tag)) {
          return new NaverBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_naver_login is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNAVERWEBVIEW: {
        if ("layout/activity_naver_web_view_0".equals(tag)) {
          return new NaverWebViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_naver_web_view is invalid. Received: " + tag);
      }
      // Id 115: activity_new_card_main builds CardMainBindingImpl, a name without new.
      case  LAYOUT_ACTIVITYNEWCARDMAIN: {
        if ("layout/activity_new_card_main_0".equals(tag)) {
          return new CardMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_new_card_main is invalid. Received: " + tag);
      }
      // Id 116: (116 - 1) / 50 = 2.
      case  LAYOUT_ACTIVITYNFC: {
        if ("layout/activity_nfc_0".equals(tag)) {
          return new NfcBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_nfc is invalid. Received: " + tag);
      }
      // Ids 117 and 118 are two notice layouts with separate tags. A detail view therefore cannot
      // be bound through the id-117 case.
      case  LAYOUT_ACTIVITYNOTICE: {
        if ("layout/activity_notice_0".equals(tag)) {
          return new NoticeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_notice is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNOTICEDETAIL: {
        if ("layout/activity_notice_detail_0".equals(tag)) {
          return new NoticeDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_notice_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYONEPASS: {
        if ("layout/activity_one_pass_0".equals(tag)) {
          return new OnePassBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_one_pass is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPAYCO: {
        if ("layout/activity_payco_0".equals(tag)) {
          return new PaycoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_payco is invalid. Received: " + tag);
      }
      // Id 121: activity_recommend builds RecommendActivityBinding, whose name adds Activity.
      case  LAYOUT_ACTIVITYRECOMMEND: {
        if ("layout/activity_recommend_0".equals(tag)) {
          return new RecommendActivityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_recommend is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYREFUND: {
        if ("layout/activity_refund_0".equals(tag)) {
          return new RefundBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_refund is invalid. Received: " + tag);
      }
      // Id 123 builds RefundDetailBinding directly, while id 122 builds RefundBindingImpl.
      case  LAYOUT_ACTIVITYREFUNDDETAIL: {
        if ("layout/activity_refund_detail_0".equals(tag)) {
          return new RefundDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_refund_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSEARCHBIZKIND: {
        if ("layout/activity_search_biz_kind_0".equals(tag)) {
          return new SearchBizKindBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_search_biz_kind is invalid. Received: " + tag);
      }
      // Id 125 builds ActivitySearchZipCodeBinding directly, while id 124 builds
      // SearchBizKindBindingImpl.
      case  LAYOUT_ACTIVITYSEARCHZIPCODE: {
        if ("layout/activity_search_zip_code_0".equals(tag)) {
          return new ActivitySearchZipCodeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_search_zip_code is invalid. Received: " + tag);
      }
      // Id 126. Id 127 shares the car_search prefix, but
      // layout/activity_smart_toling_car_search_cancel_0 fails this test because equals needs the
      // whole string.
      case  LAYOUT_ACTIVITYSMARTTOLINGCARSEARCH: {
        if ("layout/activity_smart_toling_car_search_0".equals(tag)) {
          return new SmartTolingCarSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_smart_toling_car_search is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSMARTTOLINGCARSEARCHCANCEL: {
        if ("layout/activity_smart_toling_car_search_cancel_0".equals(tag)) {
          return new SmartTolingCarSearchCancelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_smart_toling_car_search_cancel is invalid. Received: " + tag);
      }
      // Id 128: (128 - 1) / 50 = 2.
      case  LAYOUT_ACTIVITYSMARTTOLINGCARDNAPBU: {
        if ("layout/activity_smart_toling_card_napbu_0".equals(tag)) {
          return new SmartTolingCardNapbuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_smart_toling_card_napbu is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSMARTTOLINGDETAIL: {
        if ("layout/activity_smart_toling_detail_0".equals(tag)) {
          return new SmartTolingDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_smart_toling_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSMARTTOLINGEVENTWEBVIEW: {
        if ("layout/activity_smart_toling_event_web_view_0".equals(tag)) {
          return new SmartTolingEventWebViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_smart_toling_event_web_view is invalid. Received: " + tag);
      }
      // Id 131: (131 - 1) / 50 = 2.
      case  LAYOUT_ACTIVITYSMARTTOLINGJOHOI: {
        if ("layout/activity_smart_toling_johoi_0".equals(tag)) {
          return new SmartTolingJohoiBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_smart_toling_johoi is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSMARTTOLINGNAPBU: {
        if ("layout/activity_smart_toling_napbu_0".equals(tag)) {
          return new SmartTolingNapbuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_smart_toling_napbu is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSMARTTOLINGNAPBUDETAIL: {
        if ("layout/activity_smart_toling_napbu_detail_0".equals(tag)) {
          return new SmartTolingNapbuDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_smart_toling_napbu_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSMARTTOLINGNAPBUHISTORY: {
        if ("layout/activity_smart_toling_napbu_history_0".equals(tag)) {
          return new SmartTolingNapbuHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_smart_toling_napbu_history is invalid. Received: " + tag);
      }
      // Id 135: activity_smart_toling_napbu_receipt builds SmartTolingNapbuReceiptBinding
      // directly.
      case  LAYOUT_ACTIVITYSMARTTOLINGNAPBURECEIPT: {
        if ("layout/activity_smart_toling_napbu_receipt_0".equals(tag)) {
          return new SmartTolingNapbuReceiptBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_smart_toling_napbu_receipt is invalid. Received: " + tag);
      }
      // Id 136: activity_smart_toling_napbu_result builds SmartTolingResultBinding, a name without
      // napbu.
      case  LAYOUT_ACTIVITYSMARTTOLINGNAPBURESULT: {
        if ("layout/activity_smart_toling_napbu_result_0".equals(tag)) {
          return new SmartTolingResultBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_smart_toling_napbu_result is invalid. Received: " + tag);
      }
      // Id 137: the real-time car web view layout builds ActivitySmartTolingWebViewBinding. The
      // class name drops the real_time_car part.
      case  LAYOUT_ACTIVITYSMARTTOLINGREALTIMECARWEBVIEW: {
        if ("layout/activity_smart_toling_real_time_car_web_view_0".equals(tag)) {
          return new ActivitySmartTolingWebViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_smart_toling_real_time_car_web_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYUBPAY: {
        if ("layout/activity_ubpay_0".equals(tag)) {
          return new UBPayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ubpay is invalid. Received: " + tag);
      }
      // Id 139: (139 - 1) / 50 = 2.
      case  LAYOUT_ACTIVITYUNTACTMINWONMAIN: {
        if ("layout/activity_untact_minwon_main_0".equals(tag)) {
          return new UntactMinwonMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_untact_minwon_main is invalid. Received: " + tag);
      }
      // Id 140: activity_usefee builds UseFeeBindingImpl.
      case  LAYOUT_ACTIVITYUSEFEE: {
        if ("layout/activity_usefee_0".equals(tag)) {
          return new UseFeeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_usefee is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYUSEGUIDE: {
        if ("layout/activity_useguide_0".equals(tag)) {
          return new UseGuideBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_useguide is invalid. Received: " + tag);
      }
      // Id 142: activity_useguide_detail builds UseGuideDetailBindingImpl. Its tag differs from id
      // 141's only by the _detail part.
      case  LAYOUT_ACTIVITYUSEGUIDEDETAIL: {
        if ("layout/activity_useguide_detail_0".equals(tag)) {
          return new UseGuideDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_useguide_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVIDEOCONTRACTCERT: {
        if ("layout/activity_video_contract_cert_0".equals(tag)) {
          return new VideoContractCertBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_video_contract_cert is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVIDEOCONTRACTMAIN: {
        if ("layout/activity_video_contract_main_0".equals(tag)) {
          return new VideoContractMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_video_contract_main is invalid. Received: " + tag);
      }
      // Id 145 is the last activity layout. Fragment layouts begin at 146 in the next case.
      case  LAYOUT_ACTIVITYVIDEOCONTRACTSTEP1: {
        if ("layout/activity_video_contract_step1_0".equals(tag)) {
          return new VideoContractStep1BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_video_contract_step1 is invalid. Received: " + tag);
      }
      // Id 146: the first fragment layout still sits in this group because (146 - 1) / 50 = 2. Its
      // binding is AddServiceAutoApplyBindingImpl.
      case  LAYOUT_FRAGMENTADDSERVICEAUTOAPPLY: {
        if ("layout/fragment_add_service_auto_apply_0".equals(tag)) {
          return new AddServiceAutoApplyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_add_service_auto_apply is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTADDSERVICEAUTOHISTORY: {
        if ("layout/fragment_add_service_auto_history_0".equals(tag)) {
          return new AddServiceAutoHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_add_service_auto_history is invalid. Received: " + tag);
      }
      // Id 148: (148 - 1) / 50 = 2.
      case  LAYOUT_FRAGMENTADDSERVICESMSAPPLY: {
        if ("layout/fragment_add_service_sms_apply_0".equals(tag)) {
          return new AddServiceSmsApplyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_add_service_sms_apply is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTADDSERVICESMSHISTORY: {
        if ("layout/fragment_add_service_sms_history_0".equals(tag)) {
          return new AddServiceSmsHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_add_service_sms_history is invalid. Received: " + tag);
      }
      // Id 150 ends this group: (150 - 1) / 50 = 2. Its sms counterpart,
      // fragment_add_service_terms_sms, is 151 and is resolved in findBindingGroup4.
      case  LAYOUT_FRAGMENTADDSERVICETERMSAUTO: {
        if ("layout/fragment_add_service_terms_auto_0".equals(tag)) {
          return new AddServiceTermsAutoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_add_service_terms_auto is invalid. Received: " + tag);
      }
    }
    // Reached only for an internalId that none of ids 101 to 150 matches.
    return null;
  }

  /**
   * Handles internal ids 151 to 180, for which (id - 1) / 50 = 3. These are the remaining fragment
   * layouts, the include layouts and the main_* layouts. New ids up to 200 would also be routed
   * here.
   */
  private ViewDataBinding findBindingGroup4(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // Id 151: (151 - 1) / 50 = 3 routes it here, apart from its auto counterpart at 150.
      case  LAYOUT_FRAGMENTADDSERVICETERMSSMS: {
        if ("layout/fragment_add_service_terms_sms_0".equals(tag)) {
          return new AddServiceTermsSmsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_add_service_terms_sms is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTHIPASSREFUNDAPPLY: {
        if ("layout/fragment_hipass_refund_apply_0".equals(tag)) {
          return new HipassRefundApplyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_hipass_refund_apply is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTHIPASSREFUNDCHECK: {
        if ("layout/fragment_hipass_refund_check_0".equals(tag)) {
          return new HipassRefundCheckBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_hipass_refund_check is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTHIPASSREFUNDFAQ: {
        if ("layout/fragment_hipass_refund_faq_0".equals(tag)) {
          return new ExpandableListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_hipass_refund_faq is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTHIPASSREFUNDHISTROY: {
        if ("layout/fragment_hipass_refund_histroy_0".equals(tag)) {
          return new HipassRefundListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_hipass_refund_histroy is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTHIPASSREFUNDREQUEST: {
        if ("layout/fragment_hipass_refund_request_0".equals(tag)) {
          return new HipassRefundBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_hipass_refund_request is invalid. Received: " + tag);
      }
      case  LAYOUT_HIPASSFIXEDREFUNDVIEW3: {
        if ("layout/hipass_fixed_refund_view_3_0".equals(tag)) {
          return new HipassFixedRefundView3BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for hipass_fixed_refund_view_3 is invalid. Received: " + tag);
      }
      // Id 158: include layouts 158 to 174 are bound the same way as activities. The included
      // layout's root view must carry its own layout/include_..._0 tag.
      case  LAYOUT_INCLUDEAUTO: {
        if ("layout/include_auto_0".equals(tag)) {
          return new IncludeAutoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_auto is invalid. Received: " + tag);
      }
      // Id 159: (159 - 1) / 50 = 3.
      case  LAYOUT_INCLUDEBOTTOMBTN: {
        if ("layout/include_bottom_btn_0".equals(tag)) {
          return new IncludeBottomBtnBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_bottom_btn is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDECARDBOTTOM: {
        if ("layout/include_card_bottom_0".equals(tag)) {
          return new IncludeCardBottomBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_card_bottom is invalid. Received: " + tag);
      }
      // Id 161: include_card_bottom_tutorial has its own tag, so include_card_bottom's view at id
      // 160 cannot be bound here.
      case  LAYOUT_INCLUDECARDBOTTOMTUTORIAL: {
        if ("layout/include_card_bottom_tutorial_0".equals(tag)) {
          return new IncludeCardBottomTutorialBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_card_bottom_tutorial is invalid. Received: " + tag);
      }
      // Id 162: include_card_menu_top builds CardMenuTopBindingImpl, dropping the Include prefix
      // that its neighbours 160, 161 and 163 keep.
      case  LAYOUT_INCLUDECARDMENUTOP: {
        if ("layout/include_card_menu_top_0".equals(tag)) {
          return new CardMenuTopBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_card_menu_top is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDECARDTOP: {
        if ("layout/include_card_top_0".equals(tag)) {
          return new IncludeCardTopBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_card_top is invalid. Received: " + tag);
      }
      // Id 164: (164 - 1) / 50 = 3.
      case  LAYOUT_INCLUDECONTRACT: {
        if ("layout/include_contract_0".equals(tag)) {
          return new IncludeContractBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_contract is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDEMANLESSMINAPHOME: {
        if ("layout/include_manlessminap_home_0".equals(tag)) {
          return new IncludeManLessMinapHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_manlessminap_home is invalid. Received: " + tag);
      }
      // Id 166: include_mcard_application_top_close builds McardApplicationTopCloseBindingImpl,
      // also without Include.
      case  LAYOUT_INCLUDEMCARDAPPLICATIONTOPCLOSE: {
        if ("layout/include_mcard_application_top_close_0".equals(tag)) {
          return new McardApplicationTopCloseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_mcard_application_top_close is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDEMINAPHOME: {
        if ("layout/include_minap_home_0".equals(tag)) {
          return new IncludeMinapHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_minap_home is invalid. Received: " + tag);
      }
      // Ids 168 and 169 share include_smart_toling_home. The _carsearch variant needs its own tag
      // to match.
      case  LAYOUT_INCLUDESMARTTOLINGHOME: {
        if ("layout/include_smart_toling_home_0".equals(tag)) {
          return new IncludeSmartTolingHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_smart_toling_home is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDESMARTTOLINGHOMECARSEARCH: {
        if ("layout/include_smart_toling_home_carsearch_0".equals(tag)) {
          return new IncludeSmartTolingHomeCarsearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_smart_toling_home_carsearch is invalid. Received: " + tag);
      }
      // Id 170: (170 - 1) / 50 = 3.
      case  LAYOUT_INCLUDESMS: {
        if ("layout/include_sms_0".equals(tag)) {
          return new IncludeSmsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_sms is invalid. Received: " + tag);
      }
      // Id 171: include_top_back builds IncludeTopBackBindingImpl.
      case  LAYOUT_INCLUDETOPBACK: {
        if ("layout/include_top_back_0".equals(tag)) {
          return new IncludeTopBackBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_top_back is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDETOPHIPASS: {
        if ("layout/include_top_hipass_0".equals(tag)) {
          return new IncludeTopHipassBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_top_hipass is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDETOPHIPASSBACK: {
        if ("layout/include_top_hipass_back_0".equals(tag)) {
          return new IncludeTopHipassBackBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_top_hipass_back is invalid. Received: " + tag);
      }
      // Id 174 is the last include layout. The two layout_item layouts follow at 175 and 176.
      case  LAYOUT_INCLUDETOPHOME: {
        if ("layout/include_top_home_0".equals(tag)) {
          return new IncludeTopHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_top_home is invalid. Received: " + tag);
      }
      // Id 175: (175 - 1) / 50 = 3.
      case  LAYOUT_LAYOUTITEMSMARTCANCEL: {
        if ("layout/layout_item_smart_cancel_0".equals(tag)) {
          return new LayoutItemSmartCancelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_smart_cancel is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTITEMSMARTSEARCH: {
        if ("layout/layout_item_smart_search_0".equals(tag)) {
          return new LayoutItemSmartSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_smart_search is invalid. Received: " + tag);
      }
      // Id 177: main_bottom_pjs builds MainBottomPjsBindingImpl.
      case  LAYOUT_MAINBOTTOMPJS: {
        if ("layout/main_bottom_pjs_0".equals(tag)) {
          return new MainBottomPjsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for main_bottom_pjs is invalid. Received: " + tag);
      }
      // Ids 178 to 180 share main_top_pjs. main_top_pjs2 at 179 and main_top_pjs2_tutorial at 180
      // each have their own tag, so none of the three views can be bound with another's class.
      case  LAYOUT_MAINTOPPJS: {
        if ("layout/main_top_pjs_0".equals(tag)) {
          return new MainTopPjsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for main_top_pjs is invalid. Received: " + tag);
      }
      case  LAYOUT_MAINTOPPJS2: {
        if ("layout/main_top_pjs2_0".equals(tag)) {
          return new MainTopPjs2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for main_top_pjs2 is invalid. Received: " + tag);
      }
      // Id 180, the highest: (180 - 1) / 50 = 3. A new layout numbered 181 to 200 would be routed
      // here too, so its case would belong in this switch.
      case  LAYOUT_MAINTOPPJS2TUTORIAL: {
        if ("layout/main_top_pjs2_tutorial_0".equals(tag)) {
          return new MainTopPjs2TutorialBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for main_top_pjs2_tutorial is invalid. Received: " + tag);
      }
    }
    // Reached only for an internalId that none of ids 151 to 180 matches.
    return null;
  }

  /**
   * Binds one inflated root view. It translates the resource id, rejects an untagged root, and
   * hands the view to the group method for the id's block of 50. Returns null when layoutId is not
   * in the table, letting the caller look elsewhere. Throws RuntimeException for a missing tag
   * and, from the group method, IllegalArgumentException for a tag naming another layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key never put, which is how a layout id outside the
    // static block is recognised.
    int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Internal ids start at 1, so a value above 0 means the layout is one of the 180 in the table.
    if(internalId > 0) {
      // The root view's tag is the only thing the group methods compare against the layout's name,
      // so it must be read before choosing the group.
      Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root view has no tag throws here instead of returning null. Null
        // stays reserved for layouts this mapper does not know.
        throw new RuntimeException("view must have a tag");
      }
      // Integer division splits ids into blocks of 50. Id 1 gives 0, id 50 gives 49 / 50 = 0, id
      // 51 gives 1, id 150 gives 2, and ids 151 and 180 give 3. Subtracting 1 first is what keeps
      // 50, 100 and 150 in the lower block.
      int groupIndex = (internalId - 1) / 50;
      // Indexes 0 to 3 cover ids 1 to 200. A larger id has no case here and drops to the null
      // below.
      switch(groupIndex) {
        case 0: {
          return findBindingGroup1(component, view, internalId, tag);
        }
        case 1: {
          return findBindingGroup2(component, view, internalId, tag);
        }
        case 2: {
          return findBindingGroup3(component, view, internalId, tag);
        }
        case 3: {
          return findBindingGroup4(component, view, internalId, tag);
        }
      }
    }
    // Null for a layout id missing from the table, or for an id whose block has no case.
    return null;
  }

  /**
   * Serves requests that pass several root views. For a layout in the table it only insists that
   * the first view has a tag. Every other path ends in null, so none of the 180 layouts is bound
   * through this overload.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the table is read, so views[0] below is read only
    // when the array has at least one element.
    if(views == null || views.length == 0) {
      return null;
    }
    // The same 0-for-missing lookup as in the single-view overload.
    int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(internalId > 0) {
      // Only the first view's tag is checked; the other views in the array are not examined.
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw reaches this null, for known and unknown layouts alike.
    return null;
  }

  /**
   * The app binds views only through their layout ids (setContentView, inflate and the included
   * layouts), never by a root tag alone, so no tag is resolved here.
   */
  @Override
  public int getLayoutId(String tag) {
    // 0 is also the value the lookup table yields for a missing key, which getDataBinder treats as
    // an unknown layout. Every tag, valid or not, therefore gets the same not-found answer here.
    return 0;
  }

  /**
   * The app has no BR class; its bindings pass the property ids as plain numbers.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Null for every id, whatever its value; nothing in this class maps numbers to names.
    return null;
  }
}
