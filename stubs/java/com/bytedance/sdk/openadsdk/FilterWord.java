// Stand-in for the Pangolin ad SDK's FilterWord: one dislike reason, by name.
package com.bytedance.sdk.openadsdk;

public class FilterWord {
    private final String name;

    FilterWord(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
