// Stand-in for Minecraft's CommandManager (class_2170): the server's Brigadier dispatcher with the vanilla commands and the mod's (CommandRegistrationEvent); runs command lines.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import dev.architectury.event.events.common.CommandRegistrationEvent;

public class class_2170 {
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    public class_2170(class_5364 environment, class_7157 registries) {
        host.VanillaCommands.register(dispatcher, environment);
        CommandRegistrationEvent.EVENT.invoker().register(dispatcher, registries, environment);
    }

    public CommandDispatcher<class_2168> hostDispatcher() { return dispatcher; }

    public static LiteralArgumentBuilder<class_2168> method_9247(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    public static <T> RequiredArgumentBuilder<class_2168, T> method_9244(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    /** Runs a command line (a leading "/" is dropped); errors go back to the source. */
    public void method_44252(class_2168 source, String command) {
        hostExecute(source, command);
    }

    public int hostExecute(class_2168 source, String command) {
        String line = command.startsWith("/") ? command.substring(1) : command;
        try {
            return dispatcher.execute(line, source);
        } catch (CommandSyntaxException e) {
            source.method_9213(class_2561.method_43470(e.getMessage()));
            return 0;
        } catch (RuntimeException e) {
            source.method_9213(class_2561.method_43470("An unexpected error occurred trying to execute that command: " + e));
            host.Out.print("error", "Command '" + line + "' failed: " + e);
            e.printStackTrace();
            return 0;
        }
    }

    // Stand-in for CommandManager.RegistrationEnvironment (class_5364): which kind of server the commands are for.
    public enum class_5364 {
        hostALL,
        hostDEDICATED,
        hostINTEGRATED
    }
}
