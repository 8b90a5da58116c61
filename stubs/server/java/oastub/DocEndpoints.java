/*
 * Serves OaServer's document endpoints from its shared in-memory JSON state. register binds one
 * handler per method name. Every handler except none first rejects a request without a logged-in
 * user, then reads and changes the live JsonObjects inside State directly, copying only what it
 * sends back. Signing runs GetQSGongWenInfo and then SaveQSGongwenInfo, which marks the waiting
 * entry done and calls route; route calls send and entry to append new dispatch entries that later
 * list, count, detail and receiving-unit calls find through entries, mine and current.
 */
package oastub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

/**
 * The stand-in OA server's document endpoints: counts, pending and read lists, search, detail,
 * attachments, 阅毕, sign-for (签收), the user and bureau pickers, receiving units.
 * A document reaches users and units through the state's "dispatches": each entry has its own
 * SwitchListID, the DocID, the UserID it waits for (empty for a unit nobody has signed for yet),
 * BureauID, Unit "1" when it was sent to a unit, Status (9 to sign, 50 to read, other to handle)
 * and Read "1" once done.
 */
final class DocEndpoints {
    /**
     * The EndDate shown for a circulation row that has not been read yet.
     */
    private static final String NEVER = "1900-01-01 00:00:00";
    /**
     * Each row is {count key, Flag, Type} as pending takes them. For example MeetingCount counts
     * the user's open entries whose document has Flag "0" and Type "2".
     */
    private static final String[][] KINDS = {{"HandleCount", "1", "1"}, {"MeetingCount", "0", "2"},
            {"GeneralCount", "0", "1"}, {"InformationCount", "0", "3"}};

    private DocEndpoints() {
    }

    static void register(OaServer server) {
        final State st = server.state;
        server.on("DaiBanGongWenCount", req -> {
            JsonObject user = req.user();
            if (user == null) {
                return State.denied();
            }
            JsonObject counts = new JsonObject();
            for (String[] kind : KINDS) {
                // Counts are sent as strings, one per home tile.
                counts.addProperty(kind[0], String.valueOf(pending(st, user, kind[1], kind[2], "").size()));
            }
            JsonObject answer = State.ok();
            answer.add("GongWenCount", State.one(counts));
            return answer;
        });
        server.on("DaiBanGongWen", req -> {
            JsonObject user = req.user();
            if (user == null) {
                return State.denied();
            }
            List<JsonObject> rows = new ArrayList<>();
            // An empty Flag, Type or word from the app matches every document.
            for (JsonObject e : pending(st, user, req.str("Flag"), req.str("Type"), req.str("word"))) {
                rows.add(row(st, doc(st, e), e, user));
            }
            // The empty-page message depends on whether this was a search.
            return page(rows, req, req.str("word").isEmpty() ? "暂无待办公文" : "没有找到相关公文");
        });
        server.on("GetYiYueWeiYueGongWen", req -> {
            JsonObject user = req.user();
            if (user == null) {
                return State.denied();
            }
            boolean read = "true".equalsIgnoreCase(req.str("IsRead"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject e : entries(st)) {
                JsonObject d = doc(st, e);
                // The read list holds every done entry of the user, whatever its kind. The unread
                // list holds only circulation entries (Status 50) that are still open.
                if (mine(e, user) && read == isRead(e) && (read || status(e) == 50) && matches(d, req.str("word"))) {
                    rows.add(row(st, d, e, user));
                }
            }
            return page(rows, req, read ? "暂无已阅公文" : "暂无未阅公文");
        });
        server.on("GongWenPiLiangYueBi", req -> {
            JsonObject user = req.user();
            if (user == null) {
                return State.denied();
            }
            List<JsonObject> chosen = new ArrayList<>();
            // Every id is checked before any change is made, so one bad id fails the whole batch
            // with nothing marked.
            for (String id : ids(req.str("ids"))) {
                JsonObject e = st.find("dispatches", "SwitchListID", id);
                if (e == null || !mine(e, user) || isRead(e) || status(e) != 50) {
                    return State.fail("", "所选公文不存在或已阅");
                }
                chosen.add(e);
            }
            // Reached when ids held only blanks or "0", which ids drops.
            if (chosen.isEmpty()) {
                return State.fail("", "请选择公文");
            }
            for (JsonObject e : chosen) {
                done(e, "已阅");
                flow(st, doc(st, e), "传阅", user, "已阅");
            }
            return State.ok();
        });
        server.on("SearchGongWen", req -> {
            JsonObject user = req.user();
            if (user == null) {
                return State.denied();
            }
            // Dates compare as text. That works because "yyyy-MM-dd" text sorts in date order; an
            // empty bound leaves that side open.
            String start = req.str("Kaishishijian"), end = req.str("Jieshushijian");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement item : st.array("documents")) {
                JsonObject d = item.getAsJsonObject();
                // A document is found when it reached the user or when the user's bureau sent it.
                // In the second case e stays null and the row has no entry.
                JsonObject e = current(st, d, user);
                String day = State.str(d, "DispatchDate").substring(0, 10);
                if ((e != null || State.str(d, "BureauID").equals(State.str(user, "BureauID")))
                        && State.str(d, "DocTitle").contains(req.str("Biaoti"))
                        && State.str(d, "DocNumber").contains(req.str("Wenhao"))
                        && bureauName(st, State.str(d, "BureauID")).contains(req.str("Danwei"))
                        && (req.str("DocType").isEmpty() || req.str("DocType").equals(docType(d, user)))
                        && (start.isEmpty() || day.compareTo(start) >= 0) && (end.isEmpty() || day.compareTo(end) <= 0)) {
                    rows.add(row(st, d, e, user));
                }
            }
            return page(rows, req, "没有找到符合条件的公文");
        });
        server.on("GetBureau", req -> {
            if (req.user() == null) {
                return State.denied();
            }
            JsonArray branches = new JsonArray();
            for (JsonElement item : st.array("branches")) {
                // Copied so adding Items builds the answer without touching the stored branch.
                JsonObject branch = item.getAsJsonObject().deepCopy();
                JsonArray bureaus = new JsonArray();
                for (JsonElement b : st.array("bureaus")) {
                    if (State.str(b.getAsJsonObject(), "BranchID").equals(State.str(branch, "BranchID"))) {
                        bureaus.add(b.deepCopy());
                    }
                }
                branch.add("Items", bureaus);
                branches.add(branch);
            }
            return listAnswer(branches);
        });
        server.on("GetUserBureau", req -> {
            if (req.user() == null) {
                return State.denied();
            }
            JsonArray departments = new JsonArray();
            for (JsonElement item : st.array("departments")) {
                JsonObject department = item.getAsJsonObject().deepCopy();
                JsonArray users = new JsonArray();
                for (JsonElement u : st.array("users")) {
                    JsonObject user = u.getAsJsonObject();
                    // People are grouped under their department by KeShiID and sent with the
                    // picker's field names.
                    if (State.str(user, "KeShiID").equals(State.str(department, "KeShiID"))) {
                        JsonObject person = new JsonObject();
                        person.addProperty("RenYuanID", State.str(user, "ID"));
                        person.addProperty("RenYuanMing", State.str(user, "ZWUserName"));
                        person.addProperty("KeShiID", State.str(user, "KeShiID"));
                        person.addProperty("ZhiWu", State.str(user, "TitleName"));
                        users.add(person);
                    }
                }
                department.add("Items", users);
                departments.add(department);
            }
            return listAnswer(departments);
        });
        server.on("GongWenInfo", req -> {
            JsonObject user = req.user();
            if (user == null) {
                return State.denied();
            }
            JsonObject d = st.find("documents", "ID", req.str("Id"));
            // A missing document gives null, which visible rejects, so both cases get the same
            // failure.
            if (!visible(st, d, user)) {
                return State.fail("", "公文不存在或无权查看");
            }
            JsonObject e = current(st, d, user);
            JsonObject g = new JsonObject();
            g.addProperty("ID", State.str(d, "ID"));
            g.addProperty("DocTitle", State.str(d, "DocTitle"));
            g.addProperty("DocNumber", State.str(d, "DocNumber"));
            g.addProperty("DispatchDate", date(d, e));
            g.addProperty("DocStatusName", statusName(e));
            g.addProperty("BureauName", bureauName(st, State.str(d, "BureauID")));
            g.addProperty("DocType", docType(d, user));
            g.addProperty("IsYB", e != null && isRead(e) ? "1" : "0");
            g.addProperty("DocFormType", "1");
            g.addProperty("WJPBDDocNum", State.str(d, "DocNumber"));
            JsonArray files = new JsonArray();
            // Each file's File key is dropped from the copy and replaced by its byte length; a
            // missing file reports length 0.
            for (JsonElement item : State.list(d, "wenjian")) {
                JsonObject file = item.getAsJsonObject().deepCopy();
                byte[] bytes = st.file(State.str(file, "File"));
                file.remove("File");
                file.addProperty("DocType", docType(d, user));
                file.addProperty("FileLength", bytes == null ? 0 : bytes.length);
                files.add(file);
            }
            JsonObject morenStep = st.root.getAsJsonObject("morencaozuo").deepCopy();
            // The return person is whoever sent this entry; failing that, the user's LeaderID.
            // With neither, the id is 0 and the name is empty.
            JsonObject back = st.userById(e != null && !State.str(e, "FromUserID").isEmpty()
                    ? State.str(e, "FromUserID") : State.str(user, "LeaderID"));
            morenStep.addProperty("FanHuiRenID", back == null ? 0 : Integer.parseInt(State.str(back, "ID")));
            morenStep.addProperty("FanHuiRenName", back == null ? "" : State.str(back, "ZWUserName"));
            JsonObject showDate = new JsonObject();
            // Only "1" in the document switches the unit dates on; anything else, or no value,
            // sends "0".
            showDate.addProperty("ShowDate", "1".equals(State.str(d, "ExternalUnitShowDate")) ? "1" : "0");

            JsonObject answer = State.ok();
            answer.add("gongwen", State.one(g));
            answer.add("wenjian", files);
            answer.add("liucheng", liucheng(st, d).deepCopy());
            answer.add("chuanyue", chuanyue(st, d));
            answer.add("banwendan", FormEndpoints.forms(d));
            answer.add("quanxian", State.one(FormEndpoints.quanxian(st, d, user)));
            answer.add("banwendanbianhao", FormEndpoints.formNumbers(st, user));
            answer.add("caozuobuzhou", st.array("caozuobuzhou").deepCopy());
            answer.add("morencaozuo", State.one(morenStep));
            answer.add("benbumenkeshi", departments(st, true));
            answer.add("benbumenrenyuan", people(st, true));
            answer.add("ExternalUnit", externalUnits(st));
            answer.add("ExternalUnitBureau", externalBureaus(st, user));
            answer.add("ExternalUnitShowDate", State.one(showDate));
            answer.add("banwendanfujian", FormEndpoints.replyRows(st, d));
            return answer;
        });
        server.on("GetWenJian", req -> {
            if (req.user() == null) {
                return State.denied();
            }
            for (JsonElement item : st.array("documents")) {
                for (JsonElement f : State.list(item.getAsJsonObject(), "wenjian")) {
                    // Finds the first file with that ID across every document.
                    if (State.str(f.getAsJsonObject(), "ID").equals(req.str("ID"))) {
                        return urlAnswer(st, "wenjian", State.str(f.getAsJsonObject(), "File"));
                    }
                }
            }
            return State.fail("", "文件不存在");
        });
        server.on("GongWenYueBi", req -> {
            JsonObject user = req.user();
            if (user == null) {
                return State.denied();
            }
            JsonObject d = st.find("documents", "ID", req.str("Id"));
            JsonObject e = d == null ? null : current(st, d, user);
            // The checks run in order: an entry that is not the user's or is already done fails
            // first, and an entry still waiting to be signed fails next.
            if (e == null || isRead(e)) {
                return State.fail("", "该公文不在您的待办中");
            }
            if (status(e) == 9) {
                return State.fail("", "请先签收该公文");
            }
            String opinion = req.str("Yuebiyijian");
            String operation = req.str("OperationId");
            String step = stepName(st, operation);
            done(e, opinion);
            // The flow row is named after the step chosen by OperationId. Without a step it is
            // named "传阅" for a circulation entry and "阅毕" otherwise.
            flow(st, d, step.isEmpty() ? (status(e) == 50 ? "传阅" : "阅毕") : step, user, opinion);
            // Handlers only get new entries when an OperationId was sent and it is not "35".
            route(st, d, user, req, !operation.isEmpty() && !"35".equals(operation));
            return State.ok();
        });
        server.on("GetQSGongWenInfo", req -> {
            JsonObject user = req.user();
            if (user == null) {
                return State.denied();
            }
            // Id here is the dispatch entry's SwitchListID, not the document's ID.
            JsonObject e = st.find("dispatches", "SwitchListID", req.str("Id"));
            if (e == null || !mine(e, user) || isRead(e) || status(e) != 9) {
                return State.fail("", "该公文不存在或已签收");
            }
            JsonObject d = doc(st, e);
            JsonObject g = new JsonObject();
            g.addProperty("DocNumber", State.str(d, "DocNumber"));
            g.addProperty("DocTitle", State.str(d, "DocTitle"));
            g.addProperty("DocSubject", State.str(d, "DocTitle"));
            g.addProperty("DocBureauName", bureauName(st, State.str(d, "BureauID")));
            g.addProperty("DocCategoryName", category(d));
            g.addProperty("DocSecretName", "普通");
            g.addProperty("DocInstancyName", "一般");
            g.addProperty("DispatchDate", date(d, e));
            g.addProperty("ID", State.str(d, "ID"));
            JsonArray series = new JsonArray();
            // Only the receive-number series of the user's own bureau are offered.
            for (JsonElement item : st.array("shouwenbianhao")) {
                if (State.str(item.getAsJsonObject(), "BureauID").equals(State.str(user, "BureauID"))) {
                    series.add(item.deepCopy());
                }
            }
            JsonObject answer = State.ok();
            answer.add("QSgongwen", State.one(g));
            answer.add("shouwenbianhao", series);
            // String ids here, where GongWenInfo sends the same lists as numbers.
            answer.add("bumenkeshi", departments(st, false));
            answer.add("bumenrenyuan", people(st, false));
            answer.add("caozuobuzhou", st.array("caozuobuzhou").deepCopy());
            answer.add("ExternalUnit", externalUnits(st));
            answer.add("ExternalUnitBureau", externalBureaus(st, user));
            return answer;
        });
        server.on("SaveQSGongwenInfo", req -> {
            JsonObject user = req.user();
            if (user == null) {
                return State.denied();
            }
            JsonObject e = st.find("dispatches", "SwitchListID", req.str("DispatchListId"));
            if (e == null || !mine(e, user) || isRead(e) || status(e) != 9) {
                return State.fail("", "该公文不存在或已签收");
            }
            // The number is checked before any change, so a missing or used number leaves the
            // entry waiting with Status 9.
            JsonObject series = st.find("shouwenbianhao", "ID", req.str("RecNumberId"));
            String number = req.str("SelectedNumber");
            if (series == null || number.isEmpty()) {
                return State.fail("", "收文编号不能为空！");
            }
            if (FormEndpoints.used(series, number)) {
                return State.fail("", "该收文编号已使用，请重新选择");
            }
            FormEndpoints.use(series, number);
            String now = State.now("yyyy-MM-dd HH:mm:ss");
            // Status 30 with Read "1" marks the entry signed. Writing the signer's UserID turns a
            // bureau's unit entry, which had an empty UserID, into his own, so mine matches only
            // him from now on.
            e.addProperty("Status", 30);
            e.addProperty("Read", "1");
            e.addProperty("ReadDate", now);
            e.addProperty("SignInDate", now);
            e.addProperty("UserID", State.str(user, "ID"));
            // ReceiveNumber is the shown text, such as "市府办收文-4", kept apart from SelectedNumber,
            // which is just the number.
            e.addProperty("ReceiveNumber", req.str("ReceiveNumber"));
            JsonObject d = doc(st, e);
            flow(st, d, "签收", user, "收文编号：" + req.str("ReceiveNumber"));
            // Handlers are always routed when signing.
            route(st, d, user, req, true);
            return State.ok();
        });
        server.on("GetReceiveBureau", req -> {
            if (req.user() == null) {
                return State.denied();
            }
            JsonObject d = st.find("documents", "ID", req.str("DocID"));
            if (d == null) {
                return State.fail("", "公文不存在");
            }
            JsonArray rows = new JsonArray();
            // Rows come in the order the unit entries were added, so earlier units are listed
            // first.
            for (JsonObject e : units(st, d)) {
                JsonObject row = new JsonObject();
                row.addProperty("ID", State.str(e, "SwitchListID"));
                row.addProperty("ReceiveBureau", bureauName(st, State.str(e, "BureauID")));
                row.addProperty("SignInDate", slashDate(State.str(e, "SignInDate")));
                row.addProperty("Content", unitState(e));
                rows.add(row);
            }
            // An empty list still answers ok, with a message saying there are no receiving units.
            JsonObject answer = rows.size() > 0 ? State.ok() : State.ok("暂无接收单位");
            answer.add("receivebureau", rows);
            return answer;
        });
    }

    static List<JsonObject> entries(State st) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : st.array("dispatches")) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    static JsonObject doc(State st, JsonObject entry) {
        return st.find("documents", "ID", State.str(entry, "DocID"));
    }

    /** Whether the entry waits for or was done by this user: his own, or his bureau's unit entry nobody has taken. */
    static boolean mine(JsonObject e, JsonObject user) {
        String id = State.str(e, "UserID");
        // An entry with an empty UserID belongs to every user of its bureau; for example a unit
        // entry with BureauID "9" is open to anyone in bureau 9 until someone signs it.
        return id.isEmpty() ? State.str(e, "BureauID").equals(State.str(user, "BureauID")) : id.equals(State.str(user, "ID"));
    }

    static boolean isRead(JsonObject e) {
        return "1".equals(State.str(e, "Read"));
    }

    static int status(JsonObject e) {
        // Expects every entry to carry a numeric Status.
        return e.get("Status").getAsInt();
    }

    /** The user's entries not yet done, of one home tile's Flag/Type ("" = any), whose document matches word. */
    static List<JsonObject> pending(State st, JsonObject user, String flag, String type, String word) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject e : entries(st)) {
            JsonObject d = doc(st, e);
            if (mine(e, user) && !isRead(e) && (flag.isEmpty() || flag.equals(State.str(d, "Flag")))
                    && (type.isEmpty() || type.equals(State.str(d, "Type"))) && matches(d, word)) {
                list.add(e);
            }
        }
        return list;
    }

    private static boolean matches(JsonObject d, String word) {
        // An empty word matches every document.
        return State.str(d, "DocTitle").contains(word) || State.str(d, "DocNumber").contains(word);
    }

    /** The user's entry for the document: the latest one not done, else the latest one, else null. */
    static JsonObject current(State st, JsonObject d, JsonObject user) {
        JsonObject found = null;
        for (JsonObject e : entries(st)) {
            if (State.str(e, "DocID").equals(State.str(d, "ID")) && mine(e, user)
                    && (found == null || !isRead(e) || isRead(found))) {
                found = e;
            }
        }
        return found;
    }

    /** Whether the document exists and the user may see it: it reached him, or his bureau sent it. */
    static boolean visible(State st, JsonObject d, JsonObject user) {
        return d != null && (current(st, d, user) != null || State.str(d, "BureauID").equals(State.str(user, "BureauID")));
    }

    /** The entries of a document that went to units, in the order they were sent. */
    static List<JsonObject> units(State st, JsonObject d) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject e : entries(st)) {
            if ("1".equals(State.str(e, "Unit")) && State.str(e, "DocID").equals(State.str(d, "ID"))) {
                list.add(e);
            }
        }
        return list;
    }

    static String unitState(JsonObject e) {
        // The checks run in order: no sign date means waiting; then a request to reply again; then
        // whether any reply exists.
        if (State.str(e, "SignInDate").isEmpty()) {
            return "待签收";
        }
        if ("1".equals(State.str(e, "ReplyAgain"))) {
            return "需重新回复";
        }
        // A signed entry with no replies list counts as plain signed.
        return State.list(e, "replies").size() > 0 ? "已签收回复" : "已签收";
    }

    static String bureauName(State st, String id) {
        JsonObject bureau = st.find("bureaus", "BureauID", id);
        return bureau == null ? "" : State.str(bureau, "BureauName");
    }


    /** "0" (发文) for a document the user's bureau sent, else "1" (收文). */
    private static String docType(JsonObject d, JsonObject user) {
        return State.str(d, "BureauID").equals(State.str(user, "BureauID")) ? "0" : "1";
    }

    private static String category(JsonObject d) {
        if (!State.str(d, "DocCategoryName").isEmpty()) {
            return State.str(d, "DocCategoryName");
        }
        // A category stored on the document wins; otherwise Type "2" and "3" name their kinds, and
        // any other type is a handled document for Flag "1" and a general one otherwise.
        switch (State.str(d, "Type")) {
            case "2":
                return "会议通知";
            case "3":
                return "信息简报";
            default:
                return "1".equals(State.str(d, "Flag")) ? "办理件" : "普通公文";
        }
    }

    static String date(JsonObject d, JsonObject e) {
        String own = State.str(e, "DispatchDate");
        // The entry's own dispatch time wins over the document's, because each routed entry is
        // stamped when it is sent.
        return own.isEmpty() ? State.str(d, "DispatchDate") : own;
    }

    private static String statusName(JsonObject e) {
        if (e == null) {
            return "已发文";
        }
        int status = status(e);
        if (isRead(e)) {
            // A done entry shows signed for Status 9 or 30, read for 50 and handled otherwise; an
            // open one shows waiting to sign, to read, to handle (3) or in progress. With no entry
            // at all the document counts as sent.
            return status == 9 || status == 30 ? "已签收" : status == 50 ? "已阅" : "已办理";
        }
        return status == 9 ? "待签收" : status == 50 ? "待传阅" : status == 3 ? "待办理" : "办理中";
    }

    /** One list row (DBGWListResponse.GongwenBean) for a document and the user's entry (null: none). */
    private static JsonObject row(State st, JsonObject d, JsonObject e, JsonObject user) {
        JsonObject r = new JsonObject();
        r.addProperty("ID", State.str(d, "ID"));
        // 0 marks a row with no entry, as search returns for documents the user's bureau sent.
        r.addProperty("SwitchListID", e == null ? 0 : e.get("SwitchListID").getAsInt());
        r.addProperty("DocTitle", State.str(d, "DocTitle"));
        r.addProperty("BureauName", bureauName(st, State.str(d, "BureauID")));
        r.addProperty("DispatchDate", date(d, e));
        r.addProperty("DocStatusID", e == null ? 0 : status(e));
        r.addProperty("DocStatusName", statusName(e));
        r.addProperty("DocType", docType(d, user));
        r.addProperty("OptType", 1);
        r.addProperty("DocFormType", "1");
        return r;
    }

    /** Rows sorted by DispatchDate as orderBy says (desc unless "asc"), one page of them; an empty page says why. */
    private static JsonObject page(List<JsonObject> rows, Req req, String emptyMessage) {
        // Ties on the same minute are broken by SwitchListID. reversed() flips both keys, so
        // newest comes first and, within a minute, the higher id.
        Comparator<JsonObject> byDate = Comparator.comparing((JsonObject r) -> State.str(r, "DispatchDate"))
                .thenComparing(r -> r.get("SwitchListID").getAsInt());
        rows.sort("asc".equalsIgnoreCase(req.str("orderBy")) ? byDate : byDate.reversed());
        JsonObject answer = State.page(rows, req, "gongwen", r -> r);
        if (answer.getAsJsonArray("gongwen").size() == 0) {
            // The message goes into the first data element only when the page is empty: the
            // empty-list message when nothing matched, otherwise the page is past the last one.
            answer.getAsJsonArray("data").get(0).getAsJsonObject()
                    .addProperty("errmessage", rows.isEmpty() ? emptyMessage : "已经是最后一页");
        }
        return answer;
    }

    /** {"success":true,"data":[...]}, the shape of the two picker answers. */
    private static JsonObject listAnswer(JsonArray data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("data", data);
        return answer;
    }

    /** ok() with key:[{"FileUrl": the file's address}]. */
    static JsonObject urlAnswer(State st, String key, String file) {
        if (st.file(file) == null) {
            return State.fail("", "文件不存在");
        }
        JsonObject url = new JsonObject();
        url.addProperty("FileUrl", st.fileUrl(file));
        JsonObject answer = State.ok();
        answer.add(key, State.one(url));
        return answer;
    }

    /** The document's flow rows, starting with its dispatch when none are stored yet. */
    private static JsonArray liucheng(State st, JsonObject d) {
        JsonArray flow = State.list(d, "liucheng");
        // With no stored flow, a first row is made from the dispatch; the document's
        // minute-precision DispatchDate gets ":00" to match the flow's time format.
        if (flow.size() == 0) {
            JsonObject first = new JsonObject();
            first.addProperty("ID", "1");
            first.addProperty("OperationName", "发文");
            first.addProperty("Status", "已办理");
            first.addProperty("UserName", bureauName(st, State.str(d, "BureauID")));
            first.addProperty("EndDate", State.str(d, "DispatchDate") + ":00");
            first.addProperty("Content", "");
            flow.add(first);
        }
        return flow;
    }

    private static void flow(State st, JsonObject d, String operation, JsonObject user, String content) {
        JsonArray flow = liucheng(st, d);
        JsonObject step = null;
        for (JsonElement row : flow) {
            // The last open row carrying the user's name is reused, so a planned step for him is
            // filled in rather than duplicated.
            if ("未办理".equals(State.str(row.getAsJsonObject(), "Status"))
                    && State.str(row.getAsJsonObject(), "UserName").equals(State.str(user, "ZWUserName"))) {
                step = row.getAsJsonObject();
            }
        }
        if (step == null) {
            step = new JsonObject();
            // A new row's ID is the next number after the rows present, counting the dispatch row
            // liucheng may have added; a flow of one row gets ID "2".
            step.addProperty("ID", String.valueOf(flow.size() + 1));
            flow.add(step);
        }
        step.addProperty("OperationName", operation);
        step.addProperty("Status", "已办理");
        step.addProperty("UserName", State.str(user, "ZWUserName"));
        step.addProperty("EndDate", State.now("yyyy-MM-dd HH:mm:ss"));
        step.addProperty("Content", content);
    }

    /** The circulation rows: the document's status-50 entries of users, read or not. */
    private static JsonArray chuanyue(State st, JsonObject d) {
        JsonArray rows = new JsonArray();
        for (JsonObject e : entries(st)) {
            // Done and open circulation entries are both listed, each with its reader's name.
            if (State.str(e, "DocID").equals(State.str(d, "ID")) && status(e) == 50) {
                JsonObject user = st.userById(State.str(e, "UserID"));
                JsonObject row = new JsonObject();
                row.addProperty("ID", State.str(e, "SwitchListID"));
                row.addProperty("Status", isRead(e) ? "已阅" : "未阅");
                row.addProperty("UserName", user == null ? "" : State.str(user, "ZWUserName"));
                row.addProperty("EndDate", isRead(e) ? State.str(e, "ReadDate") : NEVER);
                row.addProperty("Content", State.str(e, "Content"));
                rows.add(row);
            }
        }
        return rows;
    }

    private static void done(JsonObject e, String opinion) {
        e.addProperty("Read", "1");
        e.addProperty("ReadDate", State.now("yyyy-MM-dd HH:mm:ss"));
        e.addProperty("Content", opinion);
    }

    /**
     * Returns "" when no step has that number, which leaves the caller's default name in place.
     */
    private static String stepName(State st, String bianhao) {
        for (JsonElement step : st.array("caozuobuzhou")) {
            if (State.str(step.getAsJsonObject(), "bianhao").equals(bianhao)) {
                return State.str(step.getAsJsonObject(), "mingcheng");
            }
        }
        return "";
    }

    /** Passes the document on: OperUserId (when handlers) with RecDocStatusId, InnerUserId to read, OuterBureauId to units. */
    private static void route(State st, JsonObject d, JsonObject from, Req req, boolean handlers) {
        // A missing or malformed RecDocStatusId counts as 0, which gives handlers Status 3. 30 and
        // 35 send no handler entries at all.
        int next = State.toInt(req.str("RecDocStatusId"), 0);
        if (handlers && next != 30 && next != 35) {
            for (String id : ids(req.str("OperUserId"))) {
                // An unknown user id yields null, which send ignores.
                send(st, d, st.userById(id), next == 0 ? 3 : next, from);
            }
        }
        for (String id : ids(req.str("InnerUserId"))) {
            // Readers always get circulation entries (Status 50).
            send(st, d, st.userById(id), 50, from);
        }
        List<String> bureaus = ids(req.str("OuterBureauId"));
        String[] days = req.str("OuterBureauTime").split(",");
        // i counts skipped bureaus too, so each time stays matched to its bureau's position. For
        // example, OuterBureauId "9,12" with OuterBureauTime "3" gives bureau 9 three days and
        // bureau 12 the default seven.
        for (int i = 0; i < bureaus.size(); i++) {
            if (st.find("bureaus", "BureauID", bureaus.get(i)) == null) {
                continue;
            }
            // Unit entries start with no user and Status 9, so anyone in that bureau can sign.
            JsonObject e = entry(st, d, "", bureaus.get(i), 9, from);
            e.addProperty("Unit", "1");
            Calendar limit = Calendar.getInstance();
            // A missing or unreadable day count falls back to seven days from now.
            limit.add(Calendar.DATE, i < days.length ? State.toInt(days[i].trim(), 7) : 7);
            e.addProperty("RevertDate", new SimpleDateFormat("yyyy-MM-dd").format(limit.getTime()));
        }
    }

    private static void send(State st, JsonObject d, JsonObject to, int status, JsonObject from) {
        if (to == null) {
            return;
        }
        for (JsonObject e : entries(st)) {
            // A user who already has an open entry for the document gets no second one; a done
            // entry does not block a new one.
            if (State.str(e, "DocID").equals(State.str(d, "ID")) && State.str(e, "UserID").equals(State.str(to, "ID")) && !isRead(e)) {
                return;
            }
        }
        entry(st, d, State.str(to, "ID"), State.str(to, "BureauID"), status, from);
    }

    private static JsonObject entry(State st, JsonObject d, String userId, String bureauId, int status, JsonObject from) {
        JsonObject e = new JsonObject();
        // Ids come from State's "dispatch" counter, so they are unique and rise in the order
        // entries are made, which page relies on to break ties.
        e.addProperty("SwitchListID", st.nextId("dispatch"));
        e.addProperty("DocID", State.str(d, "ID"));
        e.addProperty("UserID", userId);
        e.addProperty("BureauID", bureauId);
        e.addProperty("Status", status);
        e.addProperty("Read", "0");
        // Minute precision, the same as the documents' DispatchDate.
        e.addProperty("DispatchDate", State.now("yyyy-MM-dd HH:mm"));
        // Kept so GongWenInfo can name the sender as the person to return the document to.
        e.addProperty("FromUserID", State.str(from, "ID"));
        st.array("dispatches").add(e);
        return e;
    }

    private static JsonArray departments(State st, boolean ints) {
        JsonArray rows = new JsonArray();
        for (JsonElement item : st.array("departments")) {
            JsonObject k = item.getAsJsonObject();
            JsonObject row = new JsonObject();
            put(row, "keshiID", State.str(k, "KeShiID"), ints);
            put(row, "keshifuID", State.str(k, "KeShiFuID"), ints);
            row.addProperty("keshiming", State.str(k, "KeShiMing"));
            rows.add(row);
        }
        return rows;
    }

    private static JsonArray people(State st, boolean ints) {
        JsonArray rows = new JsonArray();
        for (JsonElement item : st.array("users")) {
            JsonObject u = item.getAsJsonObject();
            JsonObject row = new JsonObject();
            put(row, "renyuanID", State.str(u, "ID"), ints);
            row.addProperty("renyuanming", State.str(u, "ZWUserName"));
            put(row, "keshiID", State.str(u, "KeShiID"), ints);
            rows.add(row);
        }
        return rows;
    }

    private static void put(JsonObject o, String key, String value, boolean asInt) {
        if (asInt) {
            // Ids that are not numbers become 0 when sent as numbers.
            o.addProperty(key, State.toInt(value, 0));
        } else {
            o.addProperty(key, value);
        }
    }

    private static JsonArray externalUnits(State st) {
        JsonArray rows = new JsonArray();
        for (JsonElement item : st.array("branches")) {
            JsonObject b = item.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("ID", State.toInt(State.str(b, "BranchID"), 0));
            row.addProperty("BranchName", State.str(b, "BranchName"));
            row.addProperty("Orders", State.str(b, "BranchOrder"));
            rows.add(row);
        }
        return rows;
    }

    /** The bureaus other than the user's own, as the unit pickers take them. */
    private static JsonArray externalBureaus(State st, JsonObject user) {
        JsonArray rows = new JsonArray();
        for (JsonElement item : st.array("bureaus")) {
            JsonObject b = item.getAsJsonObject();
            // The user's own bureau is left out, so it cannot pick itself as a receiving unit.
            if (!State.str(b, "BureauID").equals(State.str(user, "BureauID"))) {
                JsonObject row = new JsonObject();
                row.addProperty("ID", State.toInt(State.str(b, "BureauID"), 0));
                row.addProperty("BureauName", State.str(b, "BureauName"));
                row.addProperty("BranchID", State.toInt(State.str(b, "BranchID"), 0));
                rows.add(row);
            }
        }
        return rows;
    }

    /** "yyyy-MM-dd HH:mm:ss" as the receiving-unit list shows it ("yyyy/M/d H:mm:ss"); unset is 1900/1/1 0:00:00. */
    private static String slashDate(String date) {
        try {
            // Leading zeros are dropped from month, day and hour. An empty or malformed date, such
            // as an unsigned entry's, gives the fixed 1900 text.
            return new SimpleDateFormat("yyyy/M/d H:mm:ss").format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date));
        } catch (ParseException e) {
            return "1900/1/1 0:00:00";
        }
    }

    /** The ids of a comma list, without blanks and "0". */
    static List<String> ids(String text) {
        List<String> ids = new ArrayList<>();
        // Items are trimmed, and blanks and "0" dropped; for example " 3, ,0,5" gives ["3", "5"]
        // and "" gives an empty list.
        for (String id : text.split(",")) {
            if (!id.trim().isEmpty() && !id.trim().equals("0")) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

}
