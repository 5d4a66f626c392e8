// Stand-in for Minecraft's HorseColor (class_5149): a horse's coat colour and its saved id.
package net.minecraft;

public enum class_5149 {
    hostWHITE(0), hostCREAMY(1), hostCHESTNUT(2), hostBROWN(3), field_23820(4), hostGRAY(5), hostDARK_BROWN(6);

    private final int hostId;
    class_5149(int id) { hostId = id; }
    public int method_27082() { return hostId; }

    public static class_5149 hostById(int id) {
        for (class_5149 c : values()) if (c.hostId == id) return c;
        return hostWHITE;
    }
}
