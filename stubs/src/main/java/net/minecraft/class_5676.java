// Stand-in for Minecraft's CyclingButtonWidget (class_5676): a button that steps through a list of values, labelled "option: value".
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class class_5676<T> extends class_339 {
    private final class_2561 option;
    private final List<T> values;
    private final Function<T, class_2561> toText;
    private final class_5679<T> callback;
    private int index;

    class_5676(int x, int y, int width, int height, class_2561 option, List<T> values, int index,
               Function<T, class_2561> toText, class_5679<T> callback) {
        super(x, y, width, height, option);
        this.option = option;
        this.values = values;
        this.index = index;
        this.toText = toText;
        this.callback = callback;
        hostRelabel();
    }

    public static <T> class_5677<T> method_32606(Function<T, class_2561> toText) {
        return new class_5677<>(toText);
    }

    public static class_5677<Boolean> method_32613(boolean initial) {
        class_5677<Boolean> b = new class_5677<>(v -> class_2561.method_43471(v ? "options.on" : "options.off"));
        return b.method_32624(Boolean.TRUE, Boolean.FALSE).method_32619(initial);
    }

    public T hostValue() {
        return values.get(index);
    }

    private void hostRelabel() {
        method_25355(class_2561.method_43470(option.getString() + ": " + toText.apply(hostValue()).getString()));
    }

    public void method_25306() {
        index = (index + 1) % values.size();
        hostRelabel();
        callback.onValueChange(this, hostValue());
    }

    @Override
    public void method_25348(double mouseX, double mouseY) {
        // A click always steps forward here; Minecraft steps back through the values when Shift is
        // held.
        method_25306();
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (hostActive && (keyCode == 257 || keyCode == 32 || keyCode == 335)) {
            method_25306();
            return true;
        }
        return false;
    }

    @FunctionalInterface
    public interface class_5679<T> {
        void onValueChange(class_5676<T> button, T value);
    }

    public static class class_5677<T> {
        private final Function<T, class_2561> toText;
        private final List<T> values = new ArrayList<>();
        private T initial;

        class_5677(Function<T, class_2561> toText) {
            this.toText = toText;
        }

        @SafeVarargs
        public final class_5677<T> method_32624(T... values) {
            this.values.clear();
            this.values.addAll(List.of(values));
            return this;
        }

        public class_5677<T> method_32619(T value) {
            this.initial = value;
            return this;
        }

        public class_5676<T> method_32617(int x, int y, int width, int height, class_2561 option, class_5679<T> callback) {
            if (values.isEmpty()) {
                throw new IllegalStateException("cycling button without values");
            }
            int index = Math.max(0, values.indexOf(initial));
            return new class_5676<>(x, y, width, height, option, List.copyOf(values), index, toText, callback);
        }
    }
}
