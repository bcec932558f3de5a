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

    private Object cars(Req r) {
        JSONObject m = store.member(r);
        if (m == null)
            return result("9999", "회원 정보가 없습니다.", "daepyocar", "", "carlist", new JSONArray());
        String ci = field(m, "user_ipin_ci");
        String carNo = r.any("car_no", "carno");
        JSONObject car = carNo.isEmpty() ? null : store.one("cars", "user_ipin_ci", ci, "car_no", carNo);
        switch (r.code()) {
            case "JEGUBUN_CARINSERTAUTH": {
                if (carNo.isEmpty())
                    return result("9999", "차량번호를 입력해 주십시오.");
                if (car != null)
                    return result("1001", "이미 등록된 차량입니다.");
                JSONObject reg = store.one("registry", "car_no", carNo);
                boolean owner = reg != null && field(reg, "owner_name").equals(field(m, "user_name"));
                store.insert("cars", obj("user_ipin_ci", ci, "car_no", carNo, "daepyo", cars(ci).isEmpty() ? "Y" : "N",
                        "auth_yn", owner ? "Y" : "N", "car_class", reg == null ? "1" : field(reg, "car_class"),
                        "car_name", field(reg, "car_name")));
                return result("1000", owner ? "차량이 등록되었습니다." : "차량이 등록되었습니다. 소유자 인증이 필요합니다.");
            }
            case "JEGUBUN_CARUPDATEREG": {
                if (car == null)
                    return result("1001", "등록되지 않은 차량입니다.");
                JSONObject reg = store.one("registry", "car_no", carNo);
                if (reg == null || !field(reg, "owner_name").equals(field(m, "user_name")))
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
                String daepyo = r.get("daepyocar");
                if (!daepyo.isEmpty() && store.one("cars", "user_ipin_ci", ci, "car_no", daepyo) != null)
                    for (JSONObject c : cars(ci))
                        Json.put(c, "daepyo", field(c, "car_no").equals(daepyo) ? "Y" : "N");
                String representative = "";
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject c : cars(ci)) {
                    if ("Y".equals(field(c, "daepyo")))
                        representative = field(c, "car_no");
                    list.add(Json.pick(c, "car_no", "auth_yn", "car_class", "car_name"));
                }
                return ok("daepyocar", representative, "carlist", list);
            }
        }
    }

    private List<JSONObject> cars(String ci) {
        return store.find("cars", "user_ipin_ci", ci);
    }

    // ------------------------------------------------------------------ Hi-pass cards

    private Object cards(Req r) {
        JSONObject m = store.member(r);
        String code = r.code();
        if (m == null)
            return result("9999", "회원 정보가 없습니다.", "cardlist", new JSONArray(), "jegubun", code);
        String ci = field(m, "user_ipin_ci");
        String ecdNo = r.any("ecd_no", "card_no");
        JSONObject card = ecdNo.isEmpty() ? null : store.one("cards", "user_ipin_ci", ci, "ECD_NO", ecdNo);
        switch (code) {
            case "JEGUBUN_CARDLIST": {
                List<JSONObject> list = new ArrayList<>();
                // the cards registered in the app (a released card, useyn N, is not offered)
                for (JSONObject c : store.find("cards", "user_ipin_ci", ci, "useyn", "Y"))
                    list.add(Json.pick(c, "ECD_NO", "CARD_COM", "CARD_COM_NM", "HP_CARD_KIND", "CARD_STATE"));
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
                    Json.put(card, "agrm_yn", r.get("agrm_yn"));
                    Json.put(card, "remarks", r.get("remarks"));
                    return result("1000", "카드가 등록되었습니다.");
                }
                JSONObject issued = store.one("card_registry", "ECD_NO", ecdNo);
                if (issued == null)
                    return result("9999", "발급되지 않은 카드번호입니다.");
                JSONObject row = Json.copy(issued);
                Json.put(row, "user_ipin_ci", ci);
                Json.put(row, "USER_KEY", field(m, "user_key"));
                Json.put(row, "hideyn", "N");
                Json.put(row, "agrm_yn", r.get("agrm_yn"));
                Json.put(row, "remarks", r.get("remarks"));
                store.insert("cards", row);
                return result("1000", "카드가 등록되었습니다.");
            }
            case "JEGUBUN_OWNCARDUPDATEPB":
                if (card == null)
                    return result("1001", "등록되지 않은 카드입니다.");
                Json.put(card, "agrm_yn", r.get("agrm_yn"));
                Json.put(card, "remarks", r.get("remarks"));
                return result("1000", "Y".equals(r.get("agrm_yn")) ? "종이영수증 발급이 해지되었습니다." : "종이영수증 발급이 신청되었습니다.");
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
                for (JSONObject c : store.find("cards", "user_ipin_ci", ci)) {
                    JSONObject row = Json.pick(c, CARD_FIELDS);
                    // "0" = no automatic payment of unpaid tolls runs on the card (the app then lets it go)
                    int autopays = 0;
                    for (JSONObject a : store.find("autopays", "user_ipin_ci", ci, "card_no", field(c, "ECD_NO")))
                        if (!"Y".equals(field(a, "TRMNT_YN")))
                            autopays++;
                    Json.put(row, "UNPAID_CARD_YN", String.valueOf(autopays));
                    list.add(row);
                }
                return ok("cardlist", list, "jegubun", code);
            }
        }
    }

    /** etc.jsp: card nicknames, and the interchange search of the fee screen. */
    private Object etc(Req r) {
        if (r.code().equals("JEGUBUN_CHANGENCNM")) {
            JSONObject m = store.member(r);
            JSONObject card = m == null ? null : store.one("cards", "user_ipin_ci", field(m, "user_ipin_ci"), "ECD_NO", r.get("ecd_no"));
            if (card == null)
                return result("1001", "등록되지 않은 카드입니다.");
            Json.put(card, "CARD_NCNM", r.get("nick_nm"));
            return result("1000", "카드 별칭이 변경되었습니다.");
        }
        // the departure and arrival names, "@"-joined
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject ic : store.table("ics"))
            for (String name : r.get("icname").split("@"))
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
        for (JSONObject p : store.find("passages", "ecd_no", ecdNo))
            if (Json.between(field(p, "proc_time"), from, to))
                list.add(p);
        list.sort((a, b) -> field(b, "proc_time").compareTo(field(a, "proc_time")));
        return list;
    }

    private boolean ownsCard(Req r, String ecdNo) {
        String ci = store.ci(r);
        return store.one("cards", "user_ipin_ci", ci, "ECD_NO", ecdNo) != null;
    }

    private Object usage(Req r) {
        String ecdNo = r.get("ecdno");
        if (!ownsCard(r, ecdNo))
            return new JSONArray();
        List<JSONObject> list = passages(ecdNo, r.get("sdate"), r.get("edate"));
        if ("asc".equals(r.get("order_type")))
            Collections.reverse(list);
        long total = 0;
        for (JSONObject p : list)
            total += Json.num(field(p, "cu_col_amt"));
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
    private Object usageTotals(Req r) {
        String[] ecdNos = r.rows("ecdno_arr");
        String[] coms = r.rows("cardcom_arr");
        String[] kinds = r.rows("hpcardkind_arr");
        String[] names = r.rows("cardcom_nm_arr");
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < ecdNos.length; i++) {
            if (ecdNos[i].isEmpty() || !ownsCard(r, ecdNos[i]))
                continue;
            long amount = 0;
            List<JSONObject> passages = passages(ecdNos[i], r.get("sdate"), r.get("edate"));
            for (JSONObject p : passages)
                amount += Json.num(field(p, "cu_col_amt"));
            list.add(obj("ecdno", ecdNos[i], "cardcom", i < coms.length ? coms[i] : "", "hpcardkind", i < kinds.length ? kinds[i] : "",
                    "cardName", i < names.length ? names[i] : "", "total_amt", amount, "total_cnt", passages.size()));
        }
        return list.isEmpty() ? result("1001", "이용내역이 없습니다.") : ok("countList", list);
    }

    /** The operators a passage between two interchanges crosses, with their distances. */
    private Object crossLane(Req r) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : store.find("cross_lanes", "in_ic_code", r.get("in_ic_code"), "out_ic_code", r.get("out_ic_code")))
            list.add(Json.pick(c, "biz_unit", "distance"));
        return list.isEmpty() ? result("1001", "구간 정보가 없습니다.", "cross", list) : ok("cross", list);
    }

    private Object receipts(Req r) {
        String ecdNo = r.get("ecd_no");
        JSONObject card = store.one("cards", "ECD_NO", ecdNo);
        // user_key carries the member's CI here
        String ci = r.get("user_key").isEmpty() ? store.ci(r) : r.get("user_key");
        if (card == null || !field(card, "user_ipin_ci").equals(ci))
            return result("9999", "영수증 내역이 없습니다.");
        List<JSONObject> list = passages(ecdNo, r.get("sDate"), r.get("eDate"));
        Set<String> picked = new HashSet<>(Arrays.asList(r.get("arr_check_idx").split("[,@]")));
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (!r.get("arr_check_idx").isEmpty() && !picked.contains(String.valueOf(i + 1)))
                continue;
            JSONObject p = list.get(i);
            long amount = Json.num(field(p, "cu_col_amt"));
            JSONObject row = Json.pick(p, "proc_time", "esc_time", "car_class", "in_ic", "out_ic", "biz_unit", "biz_tel",
                    "biz_no", "cu_col_amt", "cu_aft_amt", "ecd_no", "road_no", "repay_amt", "hp_card_kind");
            Json.put(row, "cardco_name", field(card, "CARD_COM_NM"));
            // receipts show the passage and claim times written out ("2026-12-15 08:15:30")
            Json.put(row, "proc_time", dateTime(field(p, "proc_time")));
            Json.put(row, "esc_time", dateTime(field(p, "esc_time")));
            for (int b = 1; b <= 5; b++) {
                boolean first = b == 1;
                // the whole toll is on the first operator: its supply price and the vat, a tenth of that price
                Json.put(row, "biz" + b + "_col_amt", first ? amount - amount / 11 : 0);
                Json.put(row, "biz" + b + "_vat_amt", first ? amount / 11 : 0);
                Json.put(row, "biz" + b + "_biz_unit", first ? field(p, "biz_unit") : "");
                // the operator unit the cross lanes name (hipassUse_request_renew.jsp JEGUBUN_CROSSLANE)
                Json.put(row, "biz" + b + "_unit_code", first ? field(p, "biz_unit") : "");
                Json.put(row, "biz" + b + "_org_name", first ? field(p, "biz_unit") : "");
            }
            out.add(row);
        }
        return out.isEmpty() ? result("9999", "영수증 내역이 없습니다.") : ok("receiptlist", out);
    }

    /** "20261215081530" as "2026-12-15 08:15:30". */
    private static String dateTime(String t) {
        if (t.length() < 14)
            return t;
        return t.substring(0, 4) + "-" + t.substring(4, 6) + "-" + t.substring(6, 8) + " " + t.substring(8, 10) + ":"
                + t.substring(10, 12) + ":" + t.substring(12, 14);
    }

    // ------------------------------------------------------------------ OBU

    private Object obu(Req r) {
        switch (r.code()) {
            case "JEGUBUN_OBU_GETREGINFO": {
                // the registrations of the named cars ("@"-joined), narrowed by the OBU number and owner name when given
                List<String> carNos = Arrays.asList(r.rows("car_no"));
                List<JSONObject> list = new ArrayList<>();
                if (!carNos.isEmpty() || !r.get("obu_no").isEmpty())
                    for (JSONObject o : store.table("obus"))
                        if ((carNos.isEmpty() || carNos.contains(field(o, "beforeCarno")))
                                && (r.get("obu_no").isEmpty() || field(o, "obuNo").equals(r.get("obu_no")))
                                && (r.get("user_name").isEmpty() || field(o, "beforeName").equals(r.get("user_name"))))
                            list.add(Json.copy(o));
                return list.isEmpty() ? result("1001", "등록된 단말기 정보가 없습니다.", "list", list) : ok("list", list);
            }
            case "JEGUBUN_OBUCHANGENAME": {
                JSONObject o = store.one("obus", "obuNo", r.get("obuNo"));
                if (o == null)
                    return result("9999", "등록된 단말기 정보가 없습니다.");
                if (!r.get("changeCarNo").isEmpty())
                    Json.put(o, "beforeCarno", r.get("changeCarNo"));
                if (!r.get("changeName").isEmpty())
                    Json.put(o, "beforeName", r.get("changeName"));
                if (!r.get("changeTel").isEmpty())
                    Json.put(o, "tel", r.get("changeTel"));
                store.insert("obu_changes", obj("obuNo", r.get("obuNo"), "user_id", r.get("user_id"), "date", Json.today(),
                        "car_no", r.get("changeCarNo"), "name", r.get("changeName"), "tel", r.get("changeTel")));
                return result("1000", "단말기 정보가 변경되었습니다.");
            }
            case "JEGUBUN_OBUERROR": {
                List<JSONObject> errors = new ArrayList<>();
                long total = 0, errorCount = 0;
                for (JSONObject p : store.find("obu_passages", "obu_no", r.get("obu_no")))
                    if (Json.between(field(p, "date"), r.get("fromdt"), r.get("todt"))) {
                        total++;
                        if (!field(p, "vio_name").isEmpty()) {
                            errorCount++;
                            errors.add(p);
                        }
                    }
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject e : errors) {
                    JSONObject same = null;
                    for (JSONObject l : list)
                        if (field(l, "vio_name").equals(field(e, "vio_name")))
                            same = l;
                    if (same == null)
                        list.add(obj("vio_name", field(e, "vio_name"), "cnt", 1, "jochi_gubun1", field(e, "jochi_gubun1"),
                                "jochi_gubun2", field(e, "jochi_gubun2"), "jochi_content", field(e, "jochi_content")));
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
    private Object fees(Req r) {
        JSONObject from = store.one("ics", "ic_code", r.get("zonename1"));
        JSONObject to = store.one("ics", "ic_code", r.get("zonename2"));
        JSONArray route = new JSONArray();
        JSONArray fees = new JSONArray();
        if (from != null && to != null) {
            long dist = Math.abs(Json.num(field(to, "km")) - Json.num(field(from, "km")));
            long[] rate = {45, 46, 47, 62, 74, 37};
            JSONObject fee = obj("dist", dist, "from_ic_name", field(from, "hangul_ic_name"), "to_ic_name", field(to, "hangul_ic_name"));
            for (int c = 1; c <= 6; c++)
                Json.put(fee, "norm_amt_" + c, dist == 0 ? 0 : (900 + dist * rate[c - 1]) / 100 * 100);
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
        for (JSONObject c : cars(ci))
            for (JSONObject f : store.find("refunds", "car_no", field(c, "car_no")))
                if (!"Y".equals(field(f, "applied")))
                    list.add(f);
        return list;
    }

    private Object refundApply(Req r) {
        String ci = store.ci(r);
        switch (r.code()) {
            case "JEGUBUN_REFUNDCOUNT": {
                List<JSONObject> open = openRefunds(ci);
                long total = 0;
                for (JSONObject f : open)
                    total += Json.num(field(f, "repay_amt"));
                return open.isEmpty() ? result("1001", "환불 대상이 없습니다.") : ok("cnt", open.size(), "total", total);
            }
            case "JEGUBUN_PHONE_CERTIFICATION": {
                JSONObject m = store.member(r);
                return m == null ? result("9000", "회원 정보가 없습니다.") : ok("tel_no", field(m, "tel"));
            }
            case "JEGUBUN_BANK_LIST": {
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject b : store.table("banks"))
                    list.add(obj("cust_bank_code", field(b, "code"), "cust_bank_name", field(b, "name"), "cust_bank_remark", ""));
                return ok("bank_list", list);
            }
            case "JEGUBUN_REFUNDCAR": {
                List<JSONObject> groups = new ArrayList<>();
                for (JSONObject c : cars(ci)) {
                    List<JSONObject> items = new ArrayList<>();
                    for (JSONObject f : store.find("refunds", "car_no", field(c, "car_no")))
                        if (!"Y".equals(field(f, "applied")))
                            items.add(f);
                    if (items.isEmpty())
                        continue;
                    List<JSONObject> rows = new ArrayList<>();
                    for (int i = 0; i < items.size(); i++) {
                        JSONObject row = Json.pick(items.get(i), REFUND_FIELDS);
                        Json.put(row, "row_num", i + 1);
                        Json.put(row, "total", items.size());
                        rows.add(row);
                    }
                    groups.add(obj("car", field(c, "car_no"), "refundInfo", rows));
                }
                return ok("CarList", groups);
            }
            case "JEGUBUN_APPLY_RESULT": {
                // the app names the car (one of the member's) and the period, not the member: the applications
                // listed are those of the members who have the car
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject a : store.table("refund_apps"))
                    if (field(a, "car_no").contains(r.get("car_no")) && Json.between(field(a, "reg_date"), r.get("start_date"), r.get("end_date"))
                            && store.one("cars", "user_ipin_ci", field(a, "user_ipin_ci"), "car_no", r.get("car_no")) != null)
                        list.add(Json.pick(a, "reg_date", "car_no", "status_code", "status_name", "refund_type", "tot_repay_cnt",
                                "cust_account_no", "tot_repay_amt", "repay_date"));
                return ok("resultList", list);
            }
            case "JEGUBUN_REALTIMECARLIST": {
                // exactly one "Y" when the named owner owns the car
                List<JSONObject> list = new ArrayList<>();
                for (String car : r.get("carno").split("[@,]")) {
                    if (car.trim().isEmpty())
                        continue;
                    JSONObject reg = store.one("registry", "car_no", car.trim());
                    boolean owner = reg != null && field(reg, "owner_name").equals(r.get("yejbname"));
                    list.add(obj("item", car.trim(), "code", owner ? "Y" : "N"));
                }
                return ok("car_no_list", list);
            }
            case "JEGUBUN_ACCOUNT_CERTIFICATION":
                return accountHolder(store, r.get("cust_bank_code"), r.get("cust_account_no"), r.get("cust_name"))
                        ? ok() : result("9000", "예금주 정보가 일치하지 않습니다.");
            case "JEGUBUN_REFUND_APPLY":
                return applyRefund(r, ci);
            default:
                return ok();
        }
    }

    /** Whether the account (bank code + number) of the data file belongs to the named holder. */
    static boolean accountHolder(Store store, String bank, String account, String name) {
        JSONObject a = store.one("accounts", "bank_code", bank, "account_no", account.replace("-", ""));
        return a != null && (name.isEmpty() || field(a, "holder").equals(name));
    }

    private Object applyRefund(Req r, String ci) {
        if (!accountHolder(store, r.get("cust_bank_code"), r.get("cust_account_no"), r.get("cust_name")))
            return result("9000", "예금주 정보가 일치하지 않습니다.");
        List<String> cars = new ArrayList<>();
        long amount = 0;
        int count = 0;
        if (r.path.equals("refund_apply_multipart.jsp")) {
            // a passage named by car and exit time, with photos
            cars.add(r.get("car_no"));
            amount = r.num("tot_repay_amt");
            count = 1;
            store.insert("refund_files", obj("car_no", r.get("car_no"), "card_no", r.get("card_no"), "files", r.files.size(),
                    "reason", r.get("repay_reason")));
        } else {
            String[] dates = r.rows("work_date"), nos = r.rows("work_no"), ics = r.rows("ic_code"), sers = r.rows("ser_no");
            String[] carNos = r.rows("j_car_no");
            for (int i = 0; i < dates.length; i++) {
                if (dates[i].isEmpty())
                    continue;
                JSONObject f = store.one("refunds", "work_date", dates[i], "work_no", at(nos, i), "ic_code", at(ics, i),
                        "ser_no", at(sers, i));
                if (f == null || "Y".equals(field(f, "applied")))
                    return result("9000", "이미 신청되었거나 환불 대상이 아닌 통행 건이 있습니다.");
                Json.put(f, "applied", "Y");
                amount += Json.num(field(f, "repay_amt"));
                count++;
                if (!cars.contains(at(carNos, i)))
                    cars.add(at(carNos, i));
            }
        }
        if (count == 0)
            return result("9000", "신청할 통행 건이 없습니다.");
        store.insert("refund_apps", obj("user_ipin_ci", ci, "reg_date", Json.today(), "car_no", String.join(",", cars),
                "status_code", "01", "status_name", "접수", "refund_type", r.get("refund_type"), "tot_repay_cnt", count,
                "cust_account_no", r.get("cust_account_no"), "tot_repay_amt", amount, "repay_date", ""));
        return ok();
    }

    static String at(String[] a, int i) {
        return i < a.length ? a[i] : "";
    }

    private Object qna(Req r) {
        String id = r.get("user_id");
        if (r.code().equals("JEGUBUN_QNAINSERT")) {
            store.insert("qna", obj("user_id", id, "title", r.get("title"), "content", r.get("content"), "date", Json.today()));
            return ok();
        }
        return ok("list", store.find("qna", "user_id", id));
    }

    /** refund.jsp (all refunds of the member's cards) and refund_list.jsp (open refunds of cars). */
    private Object refunds(Req r) {
        String ci = store.ci(r);
        List<JSONObject> list = new ArrayList<>();
        if (r.path.equals("refund_list.jsp")) {
            for (String car : r.get("carno").split("@"))
                for (JSONObject f : store.find("refunds", "car_no", car))
                    if (!"Y".equals(field(f, "applied")))
                        list.add(Json.pick(f, "repay_amt"));
            return ok("refunds", list);
        }
        for (JSONObject c : cars(ci))
            for (JSONObject f : store.find("refunds", "car_no", field(c, "car_no")))
                list.add(Json.pick(f, "row_num", "proc_date_time", "repay_kind_name", "car_no", "ecd_no", "epc_proc_yn",
                        "proc_name", "repay_amt", "repay_proc_amt"));
        for (int i = 0; i < list.size(); i++)
            Json.put(list.get(i), "row_num", i + 1);
        return ok("refunds", list);
    }

    /** Toll office search of the refund dialog (HttpDialog). */
    private Object tollOffices(Req r) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject ic : store.table("ics"))
            if (field(ic, "hangul_ic_name").contains(r.get("hangul_ic_name")))
                list.add(Json.pick(ic, "ic_code", "hangul_ic_name"));
        return obj("rtnMap", obj("result", "1000", "resultMsg", Json.OK_MSG, "officeList", list));
    }

    // ------------------------------------------------------------------ video-toll contracts

    private Object engmCarCheck(Req r) {
        String carNo = r.get("carNo");
        JSONObject reg = store.one("registry", "car_no", carNo);
        // the reasons the car cannot join (99 not the applicant's car, 1 a Hi-pass OBU car, 2 unpaid
        // toll auto payment, above 3 by table_name); a car that can join comes alone in resultObject
        List<JSONObject> checks = new ArrayList<>();
        if (reg == null || !field(reg, "owner_name").equals(r.any("ownerName", "user_name")))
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

    private JSONObject contract(Req r) {
        String ci = store.ci(r);
        return ci.isEmpty() ? null : store.one("engm", "user_ci", ci);
    }

    private Object engmInit(Req r) {
        JSONObject c = contract(r);
        // the member's integrated customer id, which a new contract takes
        JSONObject m = store.member(r);
        String custId = c != null ? field(c, "intg_cust_id") : m == null ? "" : "C" + field(m, "user_key");
        List<JSONObject> cars = new ArrayList<>();
        List<JSONObject> numbers = new ArrayList<>();
        if (c != null)
            for (JSONObject v : store.find("engm_cars", "engm_rgst_no", field(c, "engm_rgst_no"))) {
                JSONObject car = Json.pick(v, "cust_vhno", "car_class", "vhcl_nm");
                Json.put(car, "vhcl_ownr_nm", field(c, "user_name"));
                cars.add(car);
                numbers.add(Json.pick(v, "cust_vhno"));
            }
        if (r.path.equals("engmTrSearchInit.jsp"))
            return ok("intg_cust_id", custId, "engmtRsearchInit", numbers);
        // the contract (with its bank's name), its cars (with the owner) and the applicant
        List<JSONObject> registration = new ArrayList<>();
        List<JSONObject> applicant = new ArrayList<>();
        if (c != null) {
            JSONObject rgst = Json.copy(c);
            Json.put(rgst, "engm_acnt_bank_nm", field(store.one("banks", "code", field(c, "engm_acnt_bank_cd")), "name"));
            registration.add(rgst);
            applicant.add(obj("cust_bryr_mmdd", field(c, "cust_bryr_mmdd"), "email_addr", field(c, "email"), "cust_cpno", field(c, "cust_cpno")));
        }
        return ok("intg_cust_id", custId, "engmCustRgst", registration, "engmCustVhclList", cars, "engmCustInfo", applicant);
    }

    /** engmRegist.jsp (new contract) and engmModify.jsp (same fields on the existing one). */
    private Object engmRegist(Req r) {
        String ci = store.ci(r);
        JSONObject c = ci.isEmpty() ? null : store.one("engm", "user_ci", ci);
        boolean modify = r.path.equals("engmModify.jsp");
        if (modify && c == null)
            return result("9000", "영상약정 가입 정보가 없습니다.");
        if (!modify && c != null)
            return result("9000", "이미 영상약정에 가입되어 있습니다.");
        if (c == null)
            c = store.insert("engm", obj("user_ci", ci, "engm_rgst_no", "E" + store.next(),
                    "intg_cust_id", r.get("intg_cust_id").isEmpty() ? "C" + store.next() : r.get("intg_cust_id")));
        for (String k : new String[]{"engm_paym_mean_cd", "aplct_term_strt_date", "aplct_term_end_date", "stlm_actg_stlm_key_val",
                "cust_cpno", "cust_bryr_mmdd", "email", "pstno", "addr", "detl_addr", "crdt_cdno", "engm_actno", "crdt_crco_cd",
                "crdt_crco_nm", "engm_acnt_bank_cd", "user_key", "biz_no", "user_name", "ownerName", "user_type"})
            if (!r.get(k).isEmpty())
                Json.put(c, k, r.get(k));
        // the cars, their classes and names are |-joined
        String[] cars = r.get("cust_vhno").split("\\|"), classes = r.get("car_class").split("\\|"),
                names = r.get("vhcl_nm").split("\\|");
        if (!r.get("cust_vhno").isEmpty())
            for (JSONObject v : store.find("engm_cars", "engm_rgst_no", field(c, "engm_rgst_no")))
                store.remove("engm_cars", v);
        for (int i = 0; i < cars.length; i++)
            if (!cars[i].isEmpty())
                store.insert("engm_cars", obj("engm_rgst_no", field(c, "engm_rgst_no"), "cust_vhno", cars[i],
                        "car_class", at(classes, i), "vhcl_nm", at(names, i)));
        return ok("engm_rgst_no", field(c, "engm_rgst_no"));
    }

    private Object engmSecss(Req r) {
        JSONObject c = contract(r);
        if (c == null || !field(c, "engm_rgst_no").equals(r.get("engm_rgst_no")))
            return result("9000", "영상약정 가입 정보가 없습니다.");
        for (JSONObject v : store.find("engm_cars", "engm_rgst_no", field(c, "engm_rgst_no")))
            store.remove("engm_cars", v);
        store.remove("engm", c);
        return ok();
    }

    private Object engmRecords(Req r) {
        List<JSONObject> list = new ArrayList<>();
        JSONObject c = contract(r);
        if (c != null)
            for (JSONObject v : store.find("engm_cars", "engm_rgst_no", field(c, "engm_rgst_no")))
                for (JSONObject t : store.find("engm_records", "carNo", field(v, "cust_vhno")))
                    if ((r.get("car_no").isEmpty() || field(t, "carNo").equals(r.get("car_no")))
                            && Json.between(field(t, "procDateTime"), r.get("sDate"), r.get("eDate")))
                        list.add(Json.copy(t));
        list.sort((a, b) -> "asc".equals(r.get("order_type")) ? field(a, "procDateTime").compareTo(field(b, "procDateTime"))
                : field(b, "procDateTime").compareTo(field(a, "procDateTime")));
        return ok("list", list);
    }
}
