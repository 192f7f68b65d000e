/*
 * Holds a three-part page reply: slides, menu entries and course groups, each a list of nested
 * beans. A slide may carry its own live rooms as LiveBean, which reuses
 * LiveBroadcastTypeContentResponse unchanged. Each ListBean groups courses under an id and a name.
 * Its CourseListBean items repeat the course fields inline and add category_name, rather than
 * extending SearchCourseResponse. All lists are null until set, so callers check them before
 * iterating.
 */
package com.zendetix.main.response;

import java.util.List;

// getTeaChannel's reply: banner slides, icon menu and course lists.
public class TeaChannelResponse {

    /**
     * Setters store the list passed in without copying it, so changing that list afterwards also
     * changes what the getter returns.
     */
    private List<SlideBean> slide;
    private List<MenuBean> menu;
    private List<ListBean> list;

    public List<SlideBean> getSlide() {
        return slide;
    }

    public void setSlide(List<SlideBean> slide) {
        this.slide = slide;
    }

    public List<MenuBean> getMenu() {
        return menu;
    }

    public void setMenu(List<MenuBean> menu) {
        this.menu = menu;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One banner slide: a picture, a type, a target URL and an optional list of rooms.
     */
    public static class SlideBean {

        private String slide_pic;
        /**
         * slide_type is text; nothing here decides from it whether slide_url or live is the one to
         * use.
         */
        private String slide_type;
        private String slide_url;
        /**
         * Null unless set, so a slide with no rooms may leave it that way.
         */
        private List<LiveBean> live;

        public String getSlide_pic() {
            return slide_pic;
        }

        public void setSlide_pic(String slide_pic) {
            this.slide_pic = slide_pic;
        }

        public String getSlide_type() {
            return slide_type;
        }

        public void setSlide_type(String slide_type) {
            this.slide_type = slide_type;
        }

        public String getSlide_url() {
            return slide_url;
        }

        public void setSlide_url(String slide_url) {
            this.slide_url = slide_url;
        }

        public List<LiveBean> getLive() {
            return live;
        }

        public void setLive(List<LiveBean> live) {
            this.live = live;
        }

        /**
         * A live room of a slide: the same fields as a room of GetHotLive.
         */
        public static class LiveBean extends LiveBroadcastTypeContentResponse {
        }
    }

    public static class MenuBean {

        private String id;
        private String name;
        private String thumb;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }
    }

    /**
     * A course group: its id and name, plus the courses inside it.
     */
    public static class ListBean {

        private String id;
        private String name;
        /**
         * Null when never set; iterate it only after a null check.
         */
        private List<CourseListBean> course_list;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<CourseListBean> getCourse_list() {
            return course_list;
        }

        public void setCourse_list(List<CourseListBean> course_list) {
            this.course_list = course_list;
        }

        /**
         * Has the same fields as SearchCourseResponse plus category_name, but it is a separate
         * class, so a change to one doesn't reach the other.
         */
        public static class CourseListBean {

            private String id;
            private String category_name;
            private String thumb;
            /**
             * Text, so it can be passed as is to DataUtil.formatBigNum.
             */
            private String people_count;
            private String title;
            private String author;
            private String subtitle;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCategory_name() {
                return category_name;
            }

            public void setCategory_name(String category_name) {
                this.category_name = category_name;
            }

            public String getThumb() {
                return thumb;
            }

            public void setThumb(String thumb) {
                this.thumb = thumb;
            }

            public String getPeople_count() {
                return people_count;
            }

            public void setPeople_count(String people_count) {
                this.people_count = people_count;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getAuthor() {
                return author;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public String getSubtitle() {
                return subtitle;
            }

            public void setSubtitle(String subtitle) {
                this.subtitle = subtitle;
            }
        }
    }
}
