/* Part of the backend stand-in (see Backend): friends, posts and nearby people. A chat user name is "nahaowang_" +
 * users.id; the friends-circle feed asks the IM stand-in (ImStore) for the friendships it holds. Posts (posts), their
 * likes (post_likes) and comments (post_comments); a user's profile with their store; the users behind phone numbers.
 * Nearby people (/api/jmessage/NearbyPeople) are HomeApi's. */
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.jpush.im.android.api.model.ImStore;

import static backend.Apis.now;
import static backend.Apis.list;
import static backend.Apis.pick;

final class ImApi {
    private static final String CHAT_PREFIX = "nahaowang_";

    private ImApi() {
    }

    static void register(Backend b) {
        Db db = b.db;
        // a user's profile (list) and their open store (storeinfo, null when none)
        b.on("GET", "/api/jmessage/FriendInfo", req -> {
            Map<String, Object> user = db.find("users", "id", req.i("id", 0));
            if (user == null) return Backend.fail(0, "用户不存在");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", pick(user, "id", "name", "image"));
            List<Map<String, Object>> shops = db.where("shops", r -> Db.eq(r.get("user_id"), user.get("id"))
                    && Db.num(r.get("state")) == 1);
            data.put("storeinfo", shops.isEmpty() ? null : pick(shops.get(0), "id", "store_logo", "classify"));
            return Backend.ok(data);
        });
        // the user behind a phone number
        b.on("GET", "/api/jmessage/FriendId", req -> {
            Map<String, Object> user = req.has("phone") ? db.find("users", "phone", req.s("phone")) : null;
            if (user == null) return Backend.fail(0, "该用户未注册");
            return Backend.ok(list(pick(user, "id")));
        });
        // which of the phone numbers (comma list) belong to users
        b.on("GET", "/api/jmessage/AddressList", req -> {
            List<String> phones = new ArrayList<>();
            for (String phone : req.s("phone_arr").split(",")) phones.add(phone.trim());
            return Backend.ok(pick(db.where("users", r -> !Db.text(r.get("phone")).isEmpty()
                    && phones.contains(Db.text(r.get("phone")))),
                    "id", "name", "phone"));
        });
        b.on("POST", "/api/dynamic/ReleaseDynamic", req -> {
            int me = Apis.userId(req);
            if (db.find("users", "id", me) == null) return Backend.fail(0, "请先登录");
            if (req.s("contents").trim().isEmpty() && req.s("img").trim().isEmpty()) return Backend.fail(0, "请输入内容");
            db.insert("posts", Db.row("user_id", me, "contents", req.s("contents"), "img", req.s("img"),
                    "creation_time", now()));
            return Backend.ok(null);
        });
        // one user's posts (friendid), as the caller (user_id) sees them
        b.on("GET", "/api/dynamic/FriendsDynamicList", req -> {
            int friend = req.i("friendid", 0);
            return Backend.ok(posts(db, db.where("posts", r -> Db.num(r.get("user_id")) == friend), req));
        });
        // the caller's friends-circle feed: their own posts and their friends'
        b.on("GET", "/api/dynamic/DynamicList", req -> {
            int me = req.i("user_id", 0);
            List<Integer> authors = friendsOf(me);
            authors.add(me);
            return Backend.ok(posts(db, db.where("posts", r -> authors.contains(Db.num(r.get("user_id")))), req));
        });
        // comment_uid comments on post id (user_id is the post's author)
        b.on("POST", "/api/dynamic/DynamicComment", req -> {
            Map<String, Object> post = db.find("posts", "id", req.i("id", 0));
            if (post == null) return Backend.fail(0, "动态不存在");
            int me = req.has("comment_uid") ? req.i("comment_uid", 0) : Apis.userId(req);
            if (db.find("users", "id", me) == null) return Backend.fail(0, "请先登录");
            if (req.s("comment").trim().isEmpty()) return Backend.fail(0, "请输入评论内容");
            db.insert("post_comments", Db.row("post_id", post.get("id"), "user_id", post.get("user_id"),
                    "comment_uid", me, "comment", req.s("comment"), "creation_time", now()));
            return Backend.ok(null);
        });
        // user_id likes (type 1) or stops liking (type 2) post id
        b.on("PUT", "/api/dynamic/DynamicFabulous", req -> {
            Map<String, Object> post = db.find("posts", "id", req.i("id", 0));
            int me = Apis.userId(req);
            if (post == null) return Backend.fail(0, "动态不存在");
            if (db.find("users", "id", me) == null) return Backend.fail(0, "请先登录");
            Object postId = post.get("id");
            List<Map<String, Object>> mine = db.where("post_likes", r -> Db.eq(r.get("post_id"), postId)
                    && Db.num(r.get("user_id")) == me);
            int type = req.i("type", 0);
            if (type == 1) {
                if (!mine.isEmpty()) return Backend.fail(0, "已经赞过了");
                db.insert("post_likes", Db.row("post_id", postId, "user_id", me));
            } else if (type == 2) {
                if (mine.isEmpty()) return Backend.fail(0, "还没有赞过");
                db.table("post_likes").removeAll(mine);
            } else {
                return Backend.fail(0, "参数错误");
            }
            return Backend.ok(null);
        });
    }

    /** The users the user is friends with, as the IM stand-in holds them. */
    static List<Integer> friendsOf(int user) {
        List<Integer> out = new ArrayList<>();
        for (String name : ImStore.friendsOf(CHAT_PREFIX + user)) {
            if (name.startsWith(CHAT_PREFIX)) out.add(Db.num(name.substring(CHAT_PREFIX.length())));
        }
        return out;
    }

    /** One page (page, pageSize) of the posts, newest first, each with its author, likes and comments (newest first). */
    private static List<Map<String, Object>> posts(Db db, List<Map<String, Object>> rows, Req req) {
        int me = req.i("user_id", 0);
        rows.sort(Comparator.comparing((Map<String, Object> r) -> Db.text(r.get("creation_time")))
                .thenComparingInt(r -> Db.num(r.get("id"))).reversed());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : Db.page(rows, req.i("page", 1), req.i("pageSize", 10))) {
            Map<String, Object> post = pick(r, "id", "user_id", "img", "contents", "creation_time");
            Map<String, Object> author = db.find("users", "id", r.get("user_id"));
            post.put("name", author == null ? "" : author.get("name"));
            post.put("image", author == null ? "" : author.get("image"));
            List<Map<String, Object>> likes = db.where("post_likes", l -> Db.eq(l.get("post_id"), r.get("id")));
            post.put("praise_number", likes.size());
            post.put("fabulous", likes.stream().anyMatch(l -> Db.num(l.get("user_id")) == me) ? "1" : "0");
            List<Map<String, Object>> comments = new ArrayList<>();
            for (Map<String, Object> c : db.where("post_comments", c -> Db.eq(c.get("post_id"), r.get("id")))) {
                Map<String, Object> comment = pick(c, "user_id", "comment_uid", "comment");
                Map<String, Object> by = db.find("users", "id", c.get("comment_uid"));
                comment.put("comment_name", by == null ? "" : by.get("name"));
                comments.add(0, comment);
            }
            post.put("comment", comments);
            out.add(post);
        }
        return out;
    }

}
