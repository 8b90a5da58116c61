package oastub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;

/**
 * The stand-in OA server's endpoints for 办文单 (forms of a document: save, number series, current
 * number, categories, the 市委批办单 serial) and for unit replies (单位回复: the reply attachments of
 * each unit a document was sent to). Also builds the detail's banwendan, quanxian and
 * banwendanfujian parts.
 */
final class FormEndpoints {
    private static final String[] TYPE_NAMES = {"示例市人民政府办公室办文单", "督查事项交办单", "示例市政府信件处理交办单",
            "示例市人民政府办公室文件批办单", "中共示例市委办公室", "示例市委办文单", "示例市委信件处理交办单", "示例市委文件批办单"};
    /** The quanxian flag that allows adding a form of type i + 1. */
    private static final String[] TYPE_FLAGS = {"IsBWD", "IsPSJBD", "IsXJJBD", "IsWJPBD", "IsSWBGS", "IsSWBWD", "IsSWXJJBD", "IsSWPBD"};
    private static final String[] FIELDS = {"FormNum", "SendDept", "JbDate", "DocNum", "FormTitle", "Content1", "Content2",
            "Content3", "TelNum", "Address", "Remark", "DocFormSortID"};
    private static final String[] LABELS = {"编号", "来文单位", "日期", "文号", "标题", "拟办意见", "领导批示", "办理结果",
            "电话", "地址", "备注", ""};

    private FormEndpoints() {
    }

    static void register(OaServer server) {
        final State st = server.state;
        server.on("SaveDocForm", req -> {
            JsonObject user = req.user();
            if (user == null) {
                return State.denied();
            }
            JsonObject d = st.find("documents", "ID", req.other("RecID"));
            int type = State.toInt(req.other("FormType"), 0);
            if (!DocEndpoints.visible(st, d, user)) {
                return State.fail("", "公文不存在或无权查看");
            }
            JsonObject role = role(st, user);
            JsonArray forms = State.list(d, "banwendan");
            JsonObject form = null;
            if ("true".equalsIgnoreCase(req.str("IsNew"))) {
                if (type < 1 || type > 8 || !"true".equals(State.str(role, TYPE_FLAGS[type - 1]))) {
                    return State.fail("", "没有新增此类办文单的权限");
                }
                for (JsonElement f : forms) {
                    if (f.getAsJsonObject().get("FormType").getAsInt() == type) {
                        return State.fail("", "该公文已有此类办文单");
                    }
                }
                JsonObject entry = DocEndpoints.current(st, d, user);
                form = new JsonObject();
                form.addProperty("ID", st.nextId("form"));
                form.addProperty("RecID", Integer.parseInt(State.str(d, "ID")));
                form.addProperty("DispatchListID", entry == null ? 0 : entry.get("SwitchListID").getAsInt());
                form.addProperty("FormType", type);
                form.addProperty("AddTime", State.now("yyyy-MM-dd HH:mm:ss"));
                form.addProperty("AddUserID", Integer.parseInt(State.str(user, "ID")));
                forms.add(form);
                if (type == 8) {
                    st.root.addProperty("swpbdNumber", st.root.get("swpbdNumber").getAsInt() + 1);
                }
            } else {
                for (JsonElement f : forms) {
                    if (State.str(f.getAsJsonObject(), "ID").equals(req.other("ID"))) {
                        form = f.getAsJsonObject();
                    }
                }
                if (form == null) {
                    return State.fail("", "办文单不存在");
                }
                if (!"edit".equals(State.str(role, form.get("FormType").getAsInt() <= 4 ? "BWD" : "SWBWD"))) {
                    return State.fail("", "没有修改办文单的权限");
                }
            }
            for (String field : FIELDS) {
                form.addProperty(field, req.other(field));
            }
            return State.ok();
        });
        server.on("GetNumberType", req -> {
            JsonObject user = req.user();
            if (user == null) {
                return State.denied();
            }
            String bureau = req.str("BureauID").isEmpty() ? State.str(user, "BureauID") : req.str("BureauID");
            JsonArray series = new JsonArray();
            for (JsonElement item : st.array("numberType")) {
                JsonObject s = item.getAsJsonObject();
                if (State.str(s, "Type").equals(req.str("Type")) && State.str(s, "BureauID").equals(bureau)) {
                    JsonObject copy = s.deepCopy();
                    copy.remove("Type");
                    series.add(copy);
                }
            }
            if (series.size() == 0) {
                return State.fail("", "暂无可用的编号类型");
            }
            JsonObject answer = State.ok();
            answer.add("numberType", series);
            return answer;
        });
        server.on("GetCurrentNumberDesc", req -> {
            JsonObject series = st.find("numberType", "NumberType", req.query("typeNumber"));
            String number = req.query("x");
            int n = State.toInt(number, -1);
            JsonObject answer = new JsonObject();
            if (series == null || n < State.toInt(State.str(series, "RecNumberStart"), 1)
                    || n > State.toInt(State.str(series, "RecNumberEnd"), 0)) {
                answer.addProperty("success", false);
                answer.addProperty("result", "编号不存在");
            } else if (used(series, number)) {
                answer.addProperty("success", false);
                answer.addProperty("result", "该编号已使用");
            } else {
                use(series, number);
                answer.addProperty("success", true);
                answer.addProperty("result", State.str(series, "RecNumberName") + "〔" + req.query("currentYear") + "〕" + n + "号");
            }
            return answer;
        });
        server.on("GetBWDClass", req -> {
            if (req.user() == null) {
                return State.denied();
            }
            JsonArray classes = new JsonArray();
            for (JsonElement item : st.array("bwdclass")) {
                JsonObject c = item.getAsJsonObject();
                if (State.str(c, "FormType").equals(req.str("formType"))) {
                    JsonObject copy = c.deepCopy();
                    copy.addProperty("Remark", State.str(c, "Remark"));
                    copy.addProperty("IsUsed", "1");
                    copy.addProperty("AddUserID", State.str(c, "AddUserID"));
                    copy.addProperty("AddTime", State.str(c, "AddTime"));
                    copy.addProperty("OrderBy", String.valueOf(classes.size() + 1));
                    classes.add(copy);
                }
            }
            if (classes.size() == 0) {
                return State.fail("", "暂无办文单类别");
            }
            JsonObject answer = State.ok();
            answer.add("bwdclass", classes);
            return answer;
        });
        server.on("GetSwpbdNumber", req -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            answer.addProperty("result", st.root.get("swpbdNumber").getAsInt());
            return answer;
        });
        server.on("GetBWDAttachList", req -> {
            if (req.user() == null) {
                return State.denied();
            }
            JsonObject d = st.find("documents", "ID", req.str("ID"));
            if (d == null) {
                return State.fail("", "公文不存在");
            }
            JsonArray rows = replyRows(st, d);
            JsonObject answer = rows.size() > 0 ? State.ok() : State.ok("暂无单位回复");
            answer.add("banwendanfujian", rows);
            return answer;
        });
        server.on("GetBWDAttach", req -> {
            if (req.user() == null) {
                return State.denied();
            }
            JsonObject reply = reply(st, req.str("recattachID"));
            return reply == null ? State.fail("", "附件不存在") : DocEndpoints.urlAnswer(st, "BWD", State.str(reply, "File"));
        });
        server.on("DelBWDAttach", req -> {
            if (req.user() == null) {
                return State.denied();
            }
            for (JsonObject e : DocEndpoints.entries(st)) {
                JsonArray replies = State.list(e, "replies");
                for (int i = 0; i < replies.size(); i++) {
                    if (State.str(replies.get(i).getAsJsonObject(), "recattachID").equals(req.str("id"))) {
                        replies.remove(i);
                        return State.ok();
                    }
                }
            }
            return State.fail("", "附件不存在");
        });
        server.on("ReplyBWDAttach", req -> {
            if (req.user() == null) {
                return State.denied();
            }
            JsonObject e = st.find("dispatches", "SwitchListID", req.str("dispatchlistID"));
            if (e == null || !"1".equals(State.str(e, "Unit"))) {
                return State.fail("", "该单位不存在");
            }
            if (State.str(e, "SignInDate").isEmpty()) {
                return State.fail("", "该单位尚未签收");
            }
            e.addProperty("ReplyAgain", "1");
            return State.ok();
        });
    }

    /** The document's forms with FormContent, the HTML page made from their fields. */
    static JsonArray forms(JsonObject d) {
        JsonArray out = new JsonArray();
        for (JsonElement item : State.list(d, "banwendan")) {
            JsonObject form = item.getAsJsonObject().deepCopy();
            int type = form.get("FormType").getAsInt();
            StringBuilder html = new StringBuilder("<h3>").append(type >= 1 && type <= 8 ? TYPE_NAMES[type - 1] : "办文单")
                    .append("</h3><table border=\"1\" cellpadding=\"4\">");
            for (int i = 0; i < LABELS.length; i++) {
                String value = State.str(form, FIELDS[i]);
                if (!LABELS[i].isEmpty() && !value.isEmpty()) {
                    html.append("<tr><th>").append(LABELS[i]).append("</th><td>").append(escape(value)).append("</td></tr>");
                }
            }
            form.addProperty("FormNum", State.str(form, "FormNum"));
            form.addProperty("FormContent", html.append("</table>").toString());
            out.add(form);
        }
        return out;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static JsonObject role(State st, JsonObject user) {
        JsonObject roles = st.root.getAsJsonObject("roles");
        JsonObject role = roles == null ? null : roles.getAsJsonObject(State.str(user, "Role"));
        return role == null ? new JsonObject() : role;
    }

    /**
     * The user's rights on the document's forms: IsBWDRol (市政府 forms, types 1-4) and IsSWBWDRol
     * (市委 forms, 5-8) are "1" to edit an existing form, "3" to add the first one, "2" to view,
     * "0" none, from the user's role and the forms the document has; the Is* flags say which types
     * may be added.
     */
    static JsonObject quanxian(State st, JsonObject d, JsonObject user) {
        JsonObject role = role(st, user);
        boolean city = false, party = false;
        for (JsonElement f : State.list(d, "banwendan")) {
            int type = f.getAsJsonObject().get("FormType").getAsInt();
            city |= type <= 4;
            party |= type > 4;
        }
        JsonObject q = new JsonObject();
        q.addProperty("ID", State.toInt(State.str(role, "ID"), 0));
        q.addProperty("IsBWDRol", right(State.str(role, "BWD"), city));
        q.addProperty("IsSWBWDRol", right(State.str(role, "SWBWD"), party));
        for (String flag : TYPE_FLAGS) {
            q.addProperty(flag, "true".equals(State.str(role, flag)) ? "true" : "false");
        }
        return q;
    }

    private static String right(String mode, boolean hasForm) {
        if ("edit".equals(mode)) {
            return hasForm ? "1" : "3";
        }
        return "view".equals(mode) && hasForm ? "2" : "0";
    }

    /** The detail's banwendanbianhao: the form number series of the user's bureau. */
    static JsonArray formNumbers(State st, JsonObject user) {
        JsonArray rows = new JsonArray();
        for (JsonElement item : st.array("numberType")) {
            JsonObject s = item.getAsJsonObject();
            if (State.str(s, "BureauID").equals(State.str(user, "BureauID"))) {
                JsonObject row = new JsonObject();
                row.addProperty("DocFormType", State.toInt(State.str(s, "Type"), 0));
                row.addProperty("RecNumberName", State.str(s, "RecNumberName"));
                rows.add(row);
            }
        }
        return rows;
    }

    static boolean used(JsonObject series, String number) {
        return Arrays.asList(State.str(series, "UsedNumber").split(",")).contains(number.trim());
    }

    /** Adds the number to the series' UsedNumber and UsingCount. */
    static void use(JsonObject series, String number) {
        String used = State.str(series, "UsedNumber");
        used = used.isEmpty() ? number.trim() : used + "," + number.trim();
        series.addProperty("UsedNumber", used);
        series.addProperty("UsingCount", String.valueOf(used.split(",").length));
    }

    private static JsonObject reply(State st, String recattachId) {
        for (JsonObject e : DocEndpoints.entries(st)) {
            for (JsonElement r : State.list(e, "replies")) {
                if (State.str(r.getAsJsonObject(), "recattachID").equals(recattachId)) {
                    return r.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** One banwendanfujian row per reply attachment of each unit the document went to (one row when it has none). */
    static JsonArray replyRows(State st, JsonObject d) {
        JsonArray rows = new JsonArray();
        for (JsonObject e : DocEndpoints.units(st, d)) {
            String state = DocEndpoints.unitState(e);
            JsonArray replies = State.list(e, "replies");
            JsonObject base = new JsonObject();
            base.addProperty("id", e.get("SwitchListID").getAsInt());
            base.addProperty("BureauID", State.toInt(State.str(e, "BureauID"), 0));
            base.addProperty("bureauname", DocEndpoints.bureauName(st, State.str(e, "BureauID")));
            base.addProperty("Content", state);
            base.addProperty("SignInDate", State.str(e, "SignInDate"));
            base.addProperty("RevertDate", State.str(e, "RevertDate"));
            base.addProperty("AddTime", DocEndpoints.date(d, e));
            base.addProperty("RevertDate1", State.str(e, "ReplyDate"));
            base.addProperty("IsAddAttach", replies.size() > 0 ? "1" : "0");
            base.addProperty("GongWenID", State.str(d, "ID"));
            base.addProperty("IsReply", "已签收回复".equals(state) ? "1" : "0");
            JsonArray files = replies;
            if (files.size() == 0) {
                files = State.one(new JsonObject());
            }
            for (JsonElement r : files) {
                JsonObject row = base.deepCopy();
                boolean has = State.str(r.getAsJsonObject(), "recattachID").length() > 0;
                row.addProperty("ContentLength", has ? "1" : "0");
                row.addProperty("IsDelete", has ? "是" : "否");
                row.addProperty("recattachID", State.str(r.getAsJsonObject(), "recattachID"));
                row.addProperty("filename", State.str(r.getAsJsonObject(), "filename"));
                rows.add(row);
            }
        }
        return rows;
    }
}
