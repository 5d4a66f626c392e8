// Stand-in for Minecraft's LimbAnimator (class_8080): how fast an entity's legs swing, for renderers.
package net.minecraft;

public class class_8080 {
    private float hostSpeed, hostPos;

    public void method_48568(float speed, float multiplier) {
        hostSpeed += (Math.min(speed, 1.0f) - hostSpeed) * multiplier;
        hostPos += hostSpeed;
    }

    public float method_48566() { return hostSpeed; }
    public float hostPos() { return hostPos; }
}
