// Stand-in for the app's backend: cars, Hi-pass cards (hidden cards, nicknames, paper bills), card
// passages and receipts, OBU registrations and errors, fee lookups, toll refunds and their
// applications, video-toll contracts and their records.
package stub.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stub.server.Json.obj;
import static stub.server.Json.ok;
import static stub.server.Json.result;
import static stub.server.Json.field;

final class TollApi {

    static final String[] CARD_FIELDS = {"ECD_NO", "CARD_COM", "CARD_COM_NM", "HP_CARD_KIND", "CARD_STATE", "useyn",
            "VALID_TERM", "CARD_NCNM", "CREDIT_NO", "USER_KEY", "UNPAID_CARD_YN", "hideyn", "agrm_yn"};

    private final Store store;

    TollApi(Store store) {
        this.store = store;
    }

    void register(Map<String, StubServer.Handler> routes) {
        routes.put("car.jsp", this::cars);
        routes.put("card_paperbill.jsp", this::cards);
        routes.put("etc.jsp", this::etc);
        routes.put("usage_request_renew.jsp", this::usage);
        routes.put("hipassUse_request_renew_main.jsp", this::usageTotals);
        routes.put("hipassUse_request_renew.jsp", this::crossLane);
        routes.put("receipt_card.jsp", this::receipts);
        routes.put("receipt_KJW.jsp", this::receipts);
        routes.put("obu.jsp", this::obu);
        routes.put("selectUseFeeNListApi.do", this::fees);
        routes.put("refund_apply.jsp", this::refundApply);
        routes.put("refund_apply_multipart.jsp", this::refundApply);
        routes.put("qna.jsp", this::qna);
        routes.put("refund.jsp", this::refunds);
        routes.put("refund_list.jsp", this::refunds);
        routes.put("bi_searchOfficeList.jsp", this::tollOffices);
        routes.put("engmCarCheck.jsp", this::engmCarCheck);
        routes.put("engmRegistInit.jsp", this::engmInit);
        routes.put("engmRegist.jsp", this::engmRegist);
        routes.put("engmModify.jsp", this::engmRegist);
        routes.put("engmSecss.jsp", this::engmSecss);
        routes.put("engmTrSearchInit.jsp", this::engmInit);
        routes.put("engmTrSearchList.jsp", this::engmRecords);
    }

    // ------------------------------------------------------------------ cars

    private Object cars(Req req) {
        JSONObject member = store.member(req);
        if (member == null)
            return result("9999", "회원 정보가 없습니다.", "daepyocar", "", "carlist", new JSONArray());
        String ci = field(member, "user_ipin_ci");
        String carNo = req.any("car_no", "carno");
        JSONObject car = carNo.isEmpty() ? null : store.one("cars", "user_ipin_ci", ci, "car_no", carNo);
        switch (req.code()) {
            case "JEGUBUN_CARINSERTAUTH": {
                if (carNo.isEmpty())
                    return result("9999", "차량번호를 입력해 주십시오.");
                if (car != null)
                    return result("1001", "이미 등록된 차량입니다.");
                JSONObject reg = store.one("registry", "car_no", carNo);
                boolean owner = reg != null && field(reg, "owner_name").equals(field(member, "user_name"));
                store.insert("cars", obj("user_ipin_ci", ci, "car_no", carNo, "daepyo", cars(ci).isEmpty() ? "Y" : "N",
                        "auth_yn", owner ? "Y" : "N", "car_class", reg == null ? "1" : field(reg, "car_class"),
                        "car_name", field(reg, "car_name")));
                return result("1000", owner ? "차량이 등록되었습니다." : "차량이 등록되었습니다. 소유자 인증이 필요합니다.");
            }
            case "JEGUBUN_CARUPDATEREG": {
                if (car == null)
                    return result("1001", "등록되지 않은 차량입니다.");
                JSONObject reg = store.one("registry", "car_no", carNo);
                if (reg == null || !field(reg, "owner_name").equals(field(member, "user_name")))
                    return result("1001", "차량 소유자 정보가 일치하지 않습니다.");
                Json.put(car, "auth_yn", "Y");
                return ok("car_no", carNo);
            }
            case "JEGUBUN_CARDELETE":
                // the ticked cars are |-joined
                for (String no : carNo.split("\\|"))
                    if (store.one("cars", "user_ipin_ci", ci, "car_no", no) == null)
                        return result("1001", "등록되지 않은 차량입니다.");
                for (String no : carNo.split("\\|"))
                    store.remove("cars", store.one("cars", "user_ipin_ci", ci, "car_no", no));
                return result("1000", "차량이 삭제되었습니다.");
            default: {
                // CARLIST; a daepyocar naming one of the member's cars makes it the representative car
                String daepyo = req.get("daepyocar");
                if (!daepyo.isEmpty() && store.one("cars", "user_ipin_ci", ci, "car_no", daepyo) != null)
                    for (JSONObject memberCar : cars(ci))
                        Json.put(memberCar, "daepyo", field(memberCar, "car_no").equals(daepyo) ? "Y" : "N");
                String representative = "";
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject memberCar : cars(ci)) {
                    if ("Y".equals(field(memberCar, "daepyo")))
                        representative = field(memberCar, "car_no");
                    list.add(Json.pick(memberCar, "car_no", "auth_yn", "car_class", "car_name"));
                }
                return ok("daepyocar", representative, "carlist", list);
            }
        }
    }

    private List<JSONObject> cars(String ci) {
        return store.find("cars", "user_ipin_ci", ci);
    }

    // ------------------------------------------------------------------ Hi-pass cards

    private Object cards(Req req) {
        JSONObject member = store.member(req);
        String code = req.code();
        if (member == null)
            return result("9999", "회원 정보가 없습니다.", "cardlist", new JSONArray(), "jegubun", code);
        String ci = field(member, "user_ipin_ci");
        String ecdNo = req.any("ecd_no", "card_no");
        JSONObject card = ecdNo.isEmpty() ? null : store.one("cards", "user_ipin_ci", ci, "ECD_NO", ecdNo);
        switch (code) {
            case "JEGUBUN_CARDLIST": {
                List<JSONObject> list = new ArrayList<>();
                // the cards registered in the app (a released card, useyn N, is not offered)
                for (JSONObject memberCard : store.find("cards", "user_ipin_ci", ci, "useyn", "Y"))
                    list.add(Json.pick(memberCard, "ECD_NO", "CARD_COM", "CARD_COM_NM", "HP_CARD_KIND", "CARD_STATE"));
                return Json.arr(list);
            }
            case "JEGUBUN_OWNCARDINSERT": {
                if (ecdNo.length() != 16)
                    return result("9999", "카드번호 16자리를 입력해 주십시오.");
                if (card != null && "Y".equals(field(card, "useyn")))
                    return result("1001", "이미 등록된 카드입니다.");
                if (card != null) {
                    // a card of the member's that was released is registered again
                    Json.put(card, "useyn", "Y");
                    Json.put(card, "agrm_yn", req.get("agrm_yn"));
                    Json.put(card, "remarks", req.get("remarks"));
                    return result("1000", "카드가 등록되었습니다.");
                }
                JSONObject issued = store.one("card_registry", "ECD_NO", ecdNo);
                if (issued == null)
                    return result("9999", "발급되지 않은 카드번호입니다.");
                JSONObject row = Json.copy(issued);
                Json.put(row, "user_ipin_ci", ci);
                Json.put(row, "USER_KEY", field(member, "user_key"));
                Json.put(row, "hideyn", "N");
                Json.put(row, "agrm_yn", req.get("agrm_yn"));
                Json.put(row, "remarks", req.get("remarks"));
                store.insert("cards", row);
                return result("1000", "카드가 등록되었습니다.");
            }
            case "JEGUBUN_OWNCARDUPDATEPB":
                if (card == null)
                    return result("1001", "등록되지 않은 카드입니다.");
                Json.put(card, "agrm_yn", req.get("agrm_yn"));
                Json.put(card, "remarks", req.get("remarks"));
                return result("1000", "Y".equals(req.get("agrm_yn")) ? "종이영수증 발급이 해지되었습니다." : "종이영수증 발급이 신청되었습니다.");
            case "JEGUBUN_OWNCARDDELETE":
                if (card == null || !"Y".equals(field(card, "useyn")))
                    return result("1001", "등록되지 않은 카드입니다.");
                // the card stays the member's, listed as not in use (useyn N) until registered again
                Json.put(card, "useyn", "N");
                return result("1000", "카드가 삭제되었습니다.");
            case "JEGUBUN_INSERTHIDECARD":
            case "JEGUBUN_DELETEHIDECARD":
                if (card == null)
                    return result("1001", "등록되지 않은 카드입니다.");
                Json.put(card, "hideyn", code.equals("JEGUBUN_INSERTHIDECARD") ? "Y" : "N");
                return ok();
            default: {
                // OWNCARDLIST: every card with its hideyn (the app filters hidden ones itself)
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject memberCard : store.find("cards", "user_ipin_ci", ci)) {
                    JSONObject row = Json.pick(memberCard, CARD_FIELDS);
                    // "0" = no automatic payment of unpaid tolls runs on the card (the app then lets it go)
                    int autopays = 0;
                    for (JSONObject autopay : store.find("autopays", "user_ipin_ci", ci, "card_no", field(memberCard, "ECD_NO")))
                        if (!"Y".equals(field(autopay, "TRMNT_YN")))
                            autopays++;
                    Json.put(row, "UNPAID_CARD_YN", String.valueOf(autopays));
                    list.add(row);
                }
                return ok("cardlist", list, "jegubun", code);
            }
        }
    }

    /** etc.jsp: card nicknames, and the interchange search of the fee screen. */
    private Object etc(Req req) {
        if (req.code().equals("JEGUBUN_CHANGENCNM")) {
            JSONObject member = store.member(req);
            JSONObject card = member == null ? null : store.one("cards", "user_ipin_ci", field(member, "user_ipin_ci"), "ECD_NO", req.get("ecd_no"));
            if (card == null)
                return result("1001", "등록되지 않은 카드입니다.");
            Json.put(card, "CARD_NCNM", req.get("nick_nm"));
            return result("1000", "카드 별칭이 변경되었습니다.");
        }
        // the departure and arrival names, "@"-joined
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject ic : store.table("ics"))
            for (String name : req.get("icname").split("@"))
                if (!name.isEmpty() && field(ic, "hangul_ic_name").contains(name)) {
                    list.add(Json.pick(ic, "hangul_ic_name", "ic_code"));
                    break;
                }
        return list.isEmpty() ? result("1001", "검색 결과가 없습니다.", "icinfolist", list) : ok("icinfolist", list);
    }

    // ------------------------------------------------------------------ passages and receipts

    /** The card's passages between the dates, newest first; rn numbers them from 1. */
    private List<JSONObject> passages(String ecdNo, String from, String to) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject passage : store.find("passages", "ecd_no", ecdNo))
            if (Json.between(field(passage, "proc_time"), from, to))
                list.add(passage);
        list.sort((a, b) -> field(b, "proc_time").compareTo(field(a, "proc_time")));
        return list;
    }

    private boolean ownsCard(Req req, String ecdNo) {
        String ci = store.ci(req);
        return store.one("cards", "user_ipin_ci", ci, "ECD_NO", ecdNo) != null;
    }

    private Object usage(Req req) {
        String ecdNo = req.get("ecdno");
        if (!ownsCard(req, ecdNo))
            return new JSONArray();
        List<JSONObject> list = passages(ecdNo, req.get("sdate"), req.get("edate"));
        if ("asc".equals(req.get("order_type")))
            Collections.reverse(list);
        long total = 0;
        for (JSONObject passage : list)
            total += Json.num(field(passage, "cu_col_amt"));
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            JSONObject row = Json.pick(list.get(i), "proc_time", "hp_card_kind", "ecd_no", "car_no", "car_class", "in_ic",
                    "out_ic", "in_ic_code", "out_ic_code", "cu_amt", "cu_col_amt", "bill_date", "lane_type", "repay_amt");
            Json.put(row, "rn_max", list.size());
            Json.put(row, "rn", i + 1);
            Json.put(row, "total", total);
            out.add(row);
        }
        return Json.arr(out);
    }

    /** Week totals per card for the main screen (arrays are @-joined). */
    private Object usageTotals(Req req) {
        String[] ecdNos = req.rows("ecdno_arr");
        String[] coms = req.rows("cardcom_arr");
        String[] kinds = req.rows("hpcardkind_arr");
        String[] names = req.rows("cardcom_nm_arr");
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < ecdNos.length; i++) {
            if (ecdNos[i].isEmpty() || !ownsCard(req, ecdNos[i]))
                continue;
            long amount = 0;
            List<JSONObject> passages = passages(ecdNos[i], req.get("sdate"), req.get("edate"));
            for (JSONObject passage : passages)
                amount += Json.num(field(passage, "cu_col_amt"));
            list.add(obj("ecdno", ecdNos[i], "cardcom", i < coms.length ? coms[i] : "", "hpcardkind", i < kinds.length ? kinds[i] : "",
                    "cardName", i < names.length ? names[i] : "", "total_amt", amount, "total_cnt", passages.size()));
        }
        return list.isEmpty() ? result("1001", "이용내역이 없습니다.") : ok("countList", list);
    }

    /** The operators a passage between two interchanges crosses, with their distances. */
    private Object crossLane(Req req) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject lane : store.find("cross_lanes", "in_ic_code", req.get("in_ic_code"), "out_ic_code", req.get("out_ic_code")))
            list.add(Json.pick(lane, "biz_unit", "distance"));
        return list.isEmpty() ? result("1001", "구간 정보가 없습니다.", "cross", list) : ok("cross", list);
    }

    private Object receipts(Req req) {
        String ecdNo = req.get("ecd_no");
        JSONObject card = store.one("cards", "ECD_NO", ecdNo);
        // user_key carries the member's CI here
        String ci = req.get("user_key").isEmpty() ? store.ci(req) : req.get("user_key");
        if (card == null || !field(card, "user_ipin_ci").equals(ci))
            return result("9999", "영수증 내역이 없습니다.");
        List<JSONObject> list = passages(ecdNo, req.get("sDate"), req.get("eDate"));
        Set<String> picked = new HashSet<>(Arrays.asList(req.get("arr_check_idx").split("[,@]")));
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (!req.get("arr_check_idx").isEmpty() && !picked.contains(String.valueOf(i + 1)))
                continue;
            JSONObject passage = list.get(i);
            long amount = Json.num(field(passage, "cu_col_amt"));
            JSONObject row = Json.pick(passage, "proc_time", "esc_time", "car_class", "in_ic", "out_ic", "biz_unit", "biz_tel",
                    "biz_no", "cu_col_amt", "cu_aft_amt", "ecd_no", "road_no", "repay_amt", "hp_card_kind");
            Json.put(row, "cardco_name", field(card, "CARD_COM_NM"));
            // receipts show the passage and claim times written out ("2026-12-15 08:15:30")
            Json.put(row, "proc_time", dateTime(field(passage, "proc_time")));
            Json.put(row, "esc_time", dateTime(field(passage, "esc_time")));
            for (int operator = 1; operator <= 5; operator++) {
                boolean first = operator == 1;
                // the whole toll is on the first operator: its supply price and the vat, a tenth of that price
                Json.put(row, "biz" + operator + "_col_amt", first ? amount - amount / 11 : 0);
                Json.put(row, "biz" + operator + "_vat_amt", first ? amount / 11 : 0);
                Json.put(row, "biz" + operator + "_biz_unit", first ? field(passage, "biz_unit") : "");
                // the operator unit the cross lanes name (hipassUse_request_renew.jsp JEGUBUN_CROSSLANE)
                Json.put(row, "biz" + operator + "_unit_code", first ? field(passage, "biz_unit") : "");
                Json.put(row, "biz" + operator + "_org_name", first ? field(passage, "biz_unit") : "");
            }
            out.add(row);
        }
        return out.isEmpty() ? result("9999", "영수증 내역이 없습니다.") : ok("receiptlist", out);
    }

    /** "20261215081530" as "2026-12-15 08:15:30". */
    private static String dateTime(String value) {
        if (value.length() < 14)
            return value;
        return value.substring(0, 4) + "-" + value.substring(4, 6) + "-" + value.substring(6, 8) + " " + value.substring(8, 10) + ":"
                + value.substring(10, 12) + ":" + value.substring(12, 14);
    }

    // ------------------------------------------------------------------ OBU

    private Object obu(Req req) {
        switch (req.code()) {
            case "JEGUBUN_OBU_GETREGINFO": {
                // the registrations of the named cars ("@"-joined), narrowed by the OBU number and owner name when given
                List<String> carNos = Arrays.asList(req.rows("car_no"));
                List<JSONObject> list = new ArrayList<>();
                if (!carNos.isEmpty() || !req.get("obu_no").isEmpty())
                    for (JSONObject obu : store.table("obus"))
                        if ((carNos.isEmpty() || carNos.contains(field(obu, "beforeCarno")))
                                && (req.get("obu_no").isEmpty() || field(obu, "obuNo").equals(req.get("obu_no")))
                                && (req.get("user_name").isEmpty() || field(obu, "beforeName").equals(req.get("user_name"))))
                            list.add(Json.copy(obu));
                return list.isEmpty() ? result("1001", "등록된 단말기 정보가 없습니다.", "list", list) : ok("list", list);
            }
            case "JEGUBUN_OBUCHANGENAME": {
                JSONObject obu = store.one("obus", "obuNo", req.get("obuNo"));
                if (obu == null)
                    return result("9999", "등록된 단말기 정보가 없습니다.");
                if (!req.get("changeCarNo").isEmpty())
                    Json.put(obu, "beforeCarno", req.get("changeCarNo"));
                if (!req.get("changeName").isEmpty())
                    Json.put(obu, "beforeName", req.get("changeName"));
                if (!req.get("changeTel").isEmpty())
                    Json.put(obu, "tel", req.get("changeTel"));
                store.insert("obu_changes", obj("obuNo", req.get("obuNo"), "user_id", req.get("user_id"), "date", Json.today(),
                        "car_no", req.get("changeCarNo"), "name", req.get("changeName"), "tel", req.get("changeTel")));
                return result("1000", "단말기 정보가 변경되었습니다.");
            }
            case "JEGUBUN_OBUERROR": {
                List<JSONObject> errors = new ArrayList<>();
                long total = 0, errorCount = 0;
                for (JSONObject passage : store.find("obu_passages", "obu_no", req.get("obu_no")))
                    if (Json.between(field(passage, "date"), req.get("fromdt"), req.get("todt"))) {
                        total++;
                        if (!field(passage, "vio_name").isEmpty()) {
                            errorCount++;
                            errors.add(passage);
                        }
                    }
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject error : errors) {
                    JSONObject same = null;
                    for (JSONObject listed : list)
                        if (field(listed, "vio_name").equals(field(error, "vio_name")))
                            same = listed;
                    if (same == null)
                        list.add(obj("vio_name", field(error, "vio_name"), "cnt", 1, "jochi_gubun1", field(error, "jochi_gubun1"),
                                "jochi_gubun2", field(error, "jochi_gubun2"), "jochi_content", field(error, "jochi_content")));
                    else
                        Json.put(same, "cnt", Json.num(field(same, "cnt")) + 1);
                }
                String rate = total == 0 ? "0" : String.format("%.1f", errorCount * 100.0 / total);
                return ok("totalcnt", total, "totalerrcnt", errorCount, "errper", rate, "errlist", list);
            }
            default:
                return ok();
        }
    }

    // ------------------------------------------------------------------ fees

    /**
     * Fee between two interchanges (zonename1/2 are ic codes): base fare plus a rate per km for
     * each of the six vehicle classes. Non-ASCII text goes as \\u escapes, so the reply reads the
     * same in any charset.
     */
    private Object fees(Req req) {
        JSONObject from = store.one("ics", "ic_code", req.get("zonename1"));
        JSONObject to = store.one("ics", "ic_code", req.get("zonename2"));
        JSONArray route = new JSONArray();
        JSONArray fees = new JSONArray();
        if (from != null && to != null) {
            long dist = Math.abs(Json.num(field(to, "km")) - Json.num(field(from, "km")));
            long[] rate = {45, 46, 47, 62, 74, 37};
            JSONObject fee = obj("dist", dist, "from_ic_name", field(from, "hangul_ic_name"), "to_ic_name", field(to, "hangul_ic_name"));
            for (int carClass = 1; carClass <= 6; carClass++)
                Json.put(fee, "norm_amt_" + carClass, dist == 0 ? 0 : (900 + dist * rate[carClass - 1]) / 100 * 100);
            fees.put(fee);
            long lo = Math.min(Json.num(field(from, "km")), Json.num(field(to, "km")));
            long hi = Math.max(Json.num(field(from, "km")), Json.num(field(to, "km")));
            for (JSONObject ic : store.table("ics"))
                if (Json.num(field(ic, "km")) >= lo && Json.num(field(ic, "km")) <= hi)
                    route.put(obj("ic_jc_name", Req.urlEncode(field(ic, "hangul_ic_name"))));
        }
        return Json.ascii(obj("routeOne", route, "feeOne", fees).toString());
    }

    // ------------------------------------------------------------------ refunds

    private static final String[] REFUND_FIELDS = {"row_num", "total", "work_date", "work_no", "ic_code", "ser_no",
            "proc_date_time", "repay_kind", "repay_kind_name", "ecd_no", "car_no", "epc_proc_yn", "proc_name", "repay_amt",
            "repay_proc_amt", "in_ic_name", "out_ic_name", "payment", "rfnd_tord"};

    /** Over-charged passages of the member's cars that have not been applied for. */
    private List<JSONObject> openRefunds(String ci) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject car : cars(ci))
            for (JSONObject refund : store.find("refunds", "car_no", field(car, "car_no")))
                if (!"Y".equals(field(refund, "applied")))
                    list.add(refund);
        return list;
    }

    private Object refundApply(Req req) {
        String ci = store.ci(req);
        switch (req.code()) {
            case "JEGUBUN_REFUNDCOUNT": {
                List<JSONObject> open = openRefunds(ci);
                long total = 0;
                for (JSONObject refund : open)
                    total += Json.num(field(refund, "repay_amt"));
                return open.isEmpty() ? result("1001", "환불 대상이 없습니다.") : ok("cnt", open.size(), "total", total);
            }
            case "JEGUBUN_PHONE_CERTIFICATION": {
                JSONObject member = store.member(req);
                return member == null ? result("9000", "회원 정보가 없습니다.") : ok("tel_no", field(member, "tel"));
            }
            case "JEGUBUN_BANK_LIST": {
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject bank : store.table("banks"))
                    list.add(obj("cust_bank_code", field(bank, "code"), "cust_bank_name", field(bank, "name"), "cust_bank_remark", ""));
                return ok("bank_list", list);
            }
            case "JEGUBUN_REFUNDCAR": {
                List<JSONObject> groups = new ArrayList<>();
                for (JSONObject car : cars(ci)) {
                    List<JSONObject> items = new ArrayList<>();
                    for (JSONObject refund : store.find("refunds", "car_no", field(car, "car_no")))
                        if (!"Y".equals(field(refund, "applied")))
                            items.add(refund);
                    if (items.isEmpty())
                        continue;
                    List<JSONObject> rows = new ArrayList<>();
                    for (int i = 0; i < items.size(); i++) {
                        JSONObject row = Json.pick(items.get(i), REFUND_FIELDS);
                        Json.put(row, "row_num", i + 1);
                        Json.put(row, "total", items.size());
                        rows.add(row);
                    }
                    groups.add(obj("car", field(car, "car_no"), "refundInfo", rows));
                }
                return ok("CarList", groups);
            }
            case "JEGUBUN_APPLY_RESULT": {
                // the app names the car (one of the member's) and the period, not the member: the applications
                // listed are those of the members who have the car
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject application : store.table("refund_apps"))
                    if (field(application, "car_no").contains(req.get("car_no")) && Json.between(field(application, "reg_date"), req.get("start_date"), req.get("end_date"))
                            && store.one("cars", "user_ipin_ci", field(application, "user_ipin_ci"), "car_no", req.get("car_no")) != null)
                        list.add(Json.pick(application, "reg_date", "car_no", "status_code", "status_name", "refund_type", "tot_repay_cnt",
                                "cust_account_no", "tot_repay_amt", "repay_date"));
                return ok("resultList", list);
            }
            case "JEGUBUN_REALTIMECARLIST": {
                // exactly one "Y" when the named owner owns the car
                List<JSONObject> list = new ArrayList<>();
                for (String car : req.get("carno").split("[@,]")) {
                    if (car.trim().isEmpty())
                        continue;
                    JSONObject reg = store.one("registry", "car_no", car.trim());
                    boolean owner = reg != null && field(reg, "owner_name").equals(req.get("yejbname"));
                    list.add(obj("item", car.trim(), "code", owner ? "Y" : "N"));
                }
                return ok("car_no_list", list);
            }
            case "JEGUBUN_ACCOUNT_CERTIFICATION":
                return accountHolder(store, req.get("cust_bank_code"), req.get("cust_account_no"), req.get("cust_name"))
                        ? ok() : result("9000", "예금주 정보가 일치하지 않습니다.");
            case "JEGUBUN_REFUND_APPLY":
                return applyRefund(req, ci);
            default:
                return ok();
        }
    }

    /** Whether the account (bank code + number) of the data file belongs to the named holder. */
    static boolean accountHolder(Store store, String bank, String account, String name) {
        JSONObject found = store.one("accounts", "bank_code", bank, "account_no", account.replace("-", ""));
        return found != null && (name.isEmpty() || field(found, "holder").equals(name));
    }

    private Object applyRefund(Req req, String ci) {
        if (!accountHolder(store, req.get("cust_bank_code"), req.get("cust_account_no"), req.get("cust_name")))
            return result("9000", "예금주 정보가 일치하지 않습니다.");
        List<String> cars = new ArrayList<>();
        long amount = 0;
        int count = 0;
        if (req.path.equals("refund_apply_multipart.jsp")) {
            // a passage named by car and exit time, with photos
            cars.add(req.get("car_no"));
            amount = req.num("tot_repay_amt");
            count = 1;
            store.insert("refund_files", obj("car_no", req.get("car_no"), "card_no", req.get("card_no"), "files", req.files.size(),
                    "reason", req.get("repay_reason")));
        } else {
            String[] dates = req.rows("work_date"), nos = req.rows("work_no"), ics = req.rows("ic_code"), sers = req.rows("ser_no");
            String[] carNos = req.rows("j_car_no");
            for (int i = 0; i < dates.length; i++) {
                if (dates[i].isEmpty())
                    continue;
                JSONObject refund = store.one("refunds", "work_date", dates[i], "work_no", at(nos, i), "ic_code", at(ics, i),
                        "ser_no", at(sers, i));
                if (refund == null || "Y".equals(field(refund, "applied")))
                    return result("9000", "이미 신청되었거나 환불 대상이 아닌 통행 건이 있습니다.");
                Json.put(refund, "applied", "Y");
                amount += Json.num(field(refund, "repay_amt"));
                count++;
                if (!cars.contains(at(carNos, i)))
                    cars.add(at(carNos, i));
            }
        }
        if (count == 0)
            return result("9000", "신청할 통행 건이 없습니다.");
        store.insert("refund_apps", obj("user_ipin_ci", ci, "reg_date", Json.today(), "car_no", String.join(",", cars),
                "status_code", "01", "status_name", "접수", "refund_type", req.get("refund_type"), "tot_repay_cnt", count,
                "cust_account_no", req.get("cust_account_no"), "tot_repay_amt", amount, "repay_date", ""));
        return ok();
    }

    static String at(String[] values, int index) {
        return index < values.length ? values[index] : "";
    }

    private Object qna(Req req) {
        String id = req.get("user_id");
        if (req.code().equals("JEGUBUN_QNAINSERT")) {
            store.insert("qna", obj("user_id", id, "title", req.get("title"), "content", req.get("content"), "date", Json.today()));
            return ok();
        }
        return ok("list", store.find("qna", "user_id", id));
    }

    /** refund.jsp (all refunds of the member's cards) and refund_list.jsp (open refunds of cars). */
    private Object refunds(Req req) {
        String ci = store.ci(req);
        List<JSONObject> list = new ArrayList<>();
        if (req.path.equals("refund_list.jsp")) {
            for (String car : req.get("carno").split("@"))
                for (JSONObject refund : store.find("refunds", "car_no", car))
                    if (!"Y".equals(field(refund, "applied")))
                        list.add(Json.pick(refund, "repay_amt"));
            return ok("refunds", list);
        }
        for (JSONObject car : cars(ci))
            for (JSONObject refund : store.find("refunds", "car_no", field(car, "car_no")))
                list.add(Json.pick(refund, "row_num", "proc_date_time", "repay_kind_name", "car_no", "ecd_no", "epc_proc_yn",
                        "proc_name", "repay_amt", "repay_proc_amt"));
        for (int i = 0; i < list.size(); i++)
            Json.put(list.get(i), "row_num", i + 1);
        return ok("refunds", list);
    }

    /** Toll office search of the refund dialog (HttpDialog). */
    private Object tollOffices(Req req) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject ic : store.table("ics"))
            if (field(ic, "hangul_ic_name").contains(req.get("hangul_ic_name")))
                list.add(Json.pick(ic, "ic_code", "hangul_ic_name"));
        return obj("rtnMap", obj("result", "1000", "resultMsg", Json.OK_MSG, "officeList", list));
    }

    // ------------------------------------------------------------------ video-toll contracts

    private Object engmCarCheck(Req req) {
        String carNo = req.get("carNo");
        JSONObject reg = store.one("registry", "car_no", carNo);
        // the reasons the car cannot join (99 not the applicant's car, 1 a Hi-pass OBU car, 2 unpaid
        // toll auto payment, above 3 by table_name); a car that can join comes alone in resultObject
        List<JSONObject> checks = new ArrayList<>();
        if (reg == null || !field(reg, "owner_name").equals(req.any("ownerName", "user_name")))
            checks.add(obj("ty", "99", "table_name", "본인 명의 차량 아님"));
        else {
            if (store.one("obus", "beforeCarno", carNo) != null)
                checks.add(obj("ty", "1", "table_name", "하이패스 단말기 발급 차량"));
            if (store.one("autopays", "car_no", carNo, "TRMNT_YN", "N") != null)
                checks.add(obj("ty", "2", "table_name", "미납금자동납부-후불 가입 차량"));
            if (store.one("engm_cars", "cust_vhno", carNo) != null)
                checks.add(obj("ty", "4", "table_name", "영상약정 가입차량"));
        }
        if (!checks.isEmpty())
            return ok("userCarCheckList", checks);
        return ok("resultObject", Collections.singletonList(
                obj("car_no", carNo, "confirm_car_class", field(reg, "car_class"), "car_name", field(reg, "car_name"))));
    }

    private JSONObject contract(Req req) {
        String ci = store.ci(req);
        return ci.isEmpty() ? null : store.one("engm", "user_ci", ci);
    }

    private Object engmInit(Req req) {
        JSONObject contract = contract(req);
        // the member's integrated customer id, which a new contract takes
        JSONObject member = store.member(req);
        String custId = contract != null ? field(contract, "intg_cust_id") : member == null ? "" : "C" + field(member, "user_key");
        List<JSONObject> cars = new ArrayList<>();
        List<JSONObject> numbers = new ArrayList<>();
        if (contract != null)
            for (JSONObject engmCar : store.find("engm_cars", "engm_rgst_no", field(contract, "engm_rgst_no"))) {
                JSONObject car = Json.pick(engmCar, "cust_vhno", "car_class", "vhcl_nm");
                Json.put(car, "vhcl_ownr_nm", field(contract, "user_name"));
                cars.add(car);
                numbers.add(Json.pick(engmCar, "cust_vhno"));
            }
        if (req.path.equals("engmTrSearchInit.jsp"))
            return ok("intg_cust_id", custId, "engmtRsearchInit", numbers);
        // the contract (with its bank's name), its cars (with the owner) and the applicant
        List<JSONObject> registration = new ArrayList<>();
        List<JSONObject> applicant = new ArrayList<>();
        if (contract != null) {
            JSONObject rgst = Json.copy(contract);
            Json.put(rgst, "engm_acnt_bank_nm", field(store.one("banks", "code", field(contract, "engm_acnt_bank_cd")), "name"));
            registration.add(rgst);
            applicant.add(obj("cust_bryr_mmdd", field(contract, "cust_bryr_mmdd"), "email_addr", field(contract, "email"), "cust_cpno", field(contract, "cust_cpno")));
        }
        return ok("intg_cust_id", custId, "engmCustRgst", registration, "engmCustVhclList", cars, "engmCustInfo", applicant);
    }

    /** engmRegist.jsp (new contract) and engmModify.jsp (same fields on the existing one). */
    private Object engmRegist(Req req) {
        String ci = store.ci(req);
        JSONObject contract = ci.isEmpty() ? null : store.one("engm", "user_ci", ci);
        boolean modify = req.path.equals("engmModify.jsp");
        if (modify && contract == null)
            return result("9000", "영상약정 가입 정보가 없습니다.");
        if (!modify && contract != null)
            return result("9000", "이미 영상약정에 가입되어 있습니다.");
        if (contract == null)
            contract = store.insert("engm", obj("user_ci", ci, "engm_rgst_no", "E" + store.next(),
                    "intg_cust_id", req.get("intg_cust_id").isEmpty() ? "C" + store.next() : req.get("intg_cust_id")));
        for (String key : new String[]{"engm_paym_mean_cd", "aplct_term_strt_date", "aplct_term_end_date", "stlm_actg_stlm_key_val",
                "cust_cpno", "cust_bryr_mmdd", "email", "pstno", "addr", "detl_addr", "crdt_cdno", "engm_actno", "crdt_crco_cd",
                "crdt_crco_nm", "engm_acnt_bank_cd", "user_key", "biz_no", "user_name", "ownerName", "user_type"})
            if (!req.get(key).isEmpty())
                Json.put(contract, key, req.get(key));
        // the cars, their classes and names are |-joined
        String[] cars = req.get("cust_vhno").split("\\|"), classes = req.get("car_class").split("\\|"),
                names = req.get("vhcl_nm").split("\\|");
        if (!req.get("cust_vhno").isEmpty())
            for (JSONObject car : store.find("engm_cars", "engm_rgst_no", field(contract, "engm_rgst_no")))
                store.remove("engm_cars", car);
        for (int i = 0; i < cars.length; i++)
            if (!cars[i].isEmpty())
                store.insert("engm_cars", obj("engm_rgst_no", field(contract, "engm_rgst_no"), "cust_vhno", cars[i],
                        "car_class", at(classes, i), "vhcl_nm", at(names, i)));
        return ok("engm_rgst_no", field(contract, "engm_rgst_no"));
    }

    private Object engmSecss(Req req) {
        JSONObject contract = contract(req);
        if (contract == null || !field(contract, "engm_rgst_no").equals(req.get("engm_rgst_no")))
            return result("9000", "영상약정 가입 정보가 없습니다.");
        for (JSONObject car : store.find("engm_cars", "engm_rgst_no", field(contract, "engm_rgst_no")))
            store.remove("engm_cars", car);
        store.remove("engm", contract);
        return ok();
    }

    private Object engmRecords(Req req) {
        List<JSONObject> list = new ArrayList<>();
        JSONObject contract = contract(req);
        if (contract != null)
            for (JSONObject car : store.find("engm_cars", "engm_rgst_no", field(contract, "engm_rgst_no")))
                for (JSONObject record : store.find("engm_records", "carNo", field(car, "cust_vhno")))
                    if ((req.get("car_no").isEmpty() || field(record, "carNo").equals(req.get("car_no")))
                            && Json.between(field(record, "procDateTime"), req.get("sDate"), req.get("eDate")))
                        list.add(Json.copy(record));
        list.sort((a, b) -> "asc".equals(req.get("order_type")) ? field(a, "procDateTime").compareTo(field(b, "procDateTime"))
                : field(b, "procDateTime").compareTo(field(a, "procDateTime")));
        return ok("list", list);
    }
}
