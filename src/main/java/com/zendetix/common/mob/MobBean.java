package com.zendetix.common.mob;

import com.zendetix.stub.ShareService;

import java.util.ArrayList;
import java.util.List;

/**
 * A share target as the server's config lists it.
 */
public class MobBean {
    private final String type;

    public MobBean(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    /**
     * The share targets the config names, in its order; unknown names are left out.
     */
    public static List<MobBean> getVideoShareTypeList(String[] types) {
        List<MobBean> list = new ArrayList<>();
        if (types != null) {
            for (String type : types) {
                if (ShareService.PLATFORMS.contains(type)) {
                    list.add(new MobBean(type));
                }
            }
        }
        return list;
    }
}
