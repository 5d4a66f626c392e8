// Stand-in for Minecraft's CraftingRecipeCategory (class_7710): the recipe book tab of a crafting recipe.
package net.minecraft;

public enum class_7710 {
    hostBUILDING("building"), hostREDSTONE("redstone"), hostEQUIPMENT("equipment"), hostMISC("misc");

    private final String hostName;
    class_7710(String name) { hostName = name; }

    public static class_7710 hostByName(String name) {
        for (class_7710 c : values()) if (c.hostName.equals(name)) return c;
        return hostMISC;
    }
}
