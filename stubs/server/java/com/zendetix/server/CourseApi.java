package com.zendetix.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Home tab, search, course lists and the course player. The courses, slides, icons and
 * lists are the seed's "home" (a VIP course plays only for its "vip_users"); each user's search
 * history is kept here, newest first.
 */
class CourseApi {

    /**
     * Courses per page of a list, and at most per list of the home channel.
     */
    private static final int PAGE = 4;
    private static final int EPISODE_PAGE = 20;
    private static final int HISTORY_SIZE = 10;

    static void register(ApiServer server, Store store) {
        JSONObject home = store.seed.getJSONObject("home");
        JSONArray courses = home.getJSONArray("courses");
        Map<String, List<String>> histories = new HashMap<>();
        for (int i = 0; i < courses.size(); i++) {
            for (int n = 1; n <= courses.getJSONObject(i).getJSONArray("episodes").size(); n++) {
                store.serveVideo(episodeUrl(store, courses.getJSONObject(i), n));
            }
        }

        server.on("getTeaChannel", r -> {
            JSONArray lists = new JSONArray();
            for (int i = 0; i < home.getJSONArray("lists").size(); i++) {
                JSONObject list = home.getJSONArray("lists").getJSONObject(i).clone();
                list.put("course_list", Store.page(inCategory(courses, list.getString("id")), 1, PAGE));
                lists.add(list);
            }
            JSONObject info = new JSONObject();
            info.put("slide", home.getJSONArray("slides"));
            info.put("menu", home.getJSONArray("menu"));
            info.put("list", lists);
            return info;
        });

        server.on("getTeaCourseMore", r -> Store.page(inCategory(courses, r.get("type_id")), r.getInt("p", 1), PAGE));

        server.on("searchCourse", r -> Store.page(titled(courses, r.require("keyword", "请输入查询内容")), r.getInt("p", 1), PAGE));

        server.on("SearchCourse", r -> {
            String keyword = r.require("keyword", "请输入查询内容");
            List<String> history = histories.computeIfAbsent(r.user().getString("id"), k -> new ArrayList<>());
            history.remove(keyword);
            history.add(0, keyword);
            if (history.size() > HISTORY_SIZE) {
                history.remove(HISTORY_SIZE);
            }
            return titled(courses, keyword);
        });

        server.on("SearchRecommend", r -> {
            JSONObject info = new JSONObject();
            info.put("recommend", named(home.getJSONArray("recommend").toJavaList(String.class)));
            info.put("history", named(histories.getOrDefault(r.user().getString("id"), new ArrayList<>())));
            return info;
        });

        server.on("SearchDel", r -> {
            histories.remove(r.user().getString("id"));
            return "已清空";
        });

        server.on("getTeaCourseList", r -> {
            JSONObject course = Store.find(courses, "id", r.get("course_id"));
            if (course == null) {
                throw new ApiException(1001, "课程不存在");
            }
            boolean locked = "1".equals(course.getString("is_vip"))
                    && !home.getJSONArray("vip_users").contains(r.user().getString("id"));
            JSONArray episodes = course.getJSONArray("episodes");
            JSONArray list = new JSONArray();
            for (int i = 0; i < episodes.size(); i++) {
                JSONObject episode = new JSONObject();
                episode.put("title", episodes.getString(i));
                episode.put("course_url", locked ? "" : episodeUrl(store, course, i + 1));
                list.add(episode);
            }
            JSONObject info = new JSONObject();
            info.put("course", card(course));
            info.put("list", Store.page(list, r.getInt("p", 1), EPISODE_PAGE));
            return info;
        });
    }

    private static String episodeUrl(Store store, JSONObject course, int n) {
        return store.baseUrl + "/files/course_" + course.getString("id") + "_" + n + ".mp4";
    }

    private static JSONArray inCategory(JSONArray courses, String category) {
        JSONArray found = new JSONArray();
        for (int i = 0; i < courses.size(); i++) {
            if (courses.getJSONObject(i).getString("category").equals(category)) {
                found.add(card(courses.getJSONObject(i)));
            }
        }
        return found;
    }

    private static JSONArray titled(JSONArray courses, String keyword) {
        JSONArray found = new JSONArray();
        for (int i = 0; i < courses.size(); i++) {
            if (courses.getJSONObject(i).getString("title").toLowerCase().contains(keyword.toLowerCase())) {
                found.add(card(courses.getJSONObject(i)));
            }
        }
        return found;
    }

    /**
     * A course as the lists show it: without its episodes.
     */
    private static JSONObject card(JSONObject course) {
        JSONObject card = course.clone();
        card.remove("episodes");
        return card;
    }

    private static JSONArray named(List<String> names) {
        JSONArray list = new JSONArray();
        for (String name : names) {
            JSONObject item = new JSONObject();
            item.put("name", name);
            list.add(item);
        }
        return list;
    }
}
