// Stand-in for Minecraft's Saddleable (class_5146): an animal that can wear a saddle.
package net.minecraft;

public interface class_5146 {
    boolean method_6725();
}
