package com.mojang.brigadier.builder;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * Stand-in for Brigadier's ArgumentBuilder. The builders are the nodes of the tree themselves.
 */
public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final String name;
    private final List<ArgumentBuilder<S, ?>> arguments = new ArrayList<>();
    private Predicate<S> requirement = source -> true;
    private Command<S> command;

    protected ArgumentBuilder(String name) {
        this.name = name;
    }

    protected abstract T getThis();

    /**
     * A child with the name of one already here is merged into that one.
     */
    public T then(ArgumentBuilder<S, ?> argument) {
        for (ArgumentBuilder<S, ?> child : arguments) {
            if (child.name.equals(argument.name)) {
                if (argument.command != null) child.command = argument.command;
                argument.arguments.forEach(child::then);
                return getThis();
            }
        }
        arguments.add(argument);
        return getThis();
    }

    public T requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return getThis();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return getThis();
    }

    /**
     * Walks the rest of the input from this node: a literal that matches the next word wins over
     * an argument, and children whose requirement refuses the source are skipped.
     */
    public int execute(String input, CommandContext<S> context) throws CommandSyntaxException {
        if (input.isEmpty()) {
            if (command == null) throw new CommandSyntaxException("Incomplete command after '" + name + "'");
            return command.run(context);
        }
        String word = input.split(" ", 2)[0];
        ArgumentBuilder<S, ?> next = null;
        for (ArgumentBuilder<S, ?> child : arguments) {
            if (!child.requirement.test(context.getSource())) continue;
            if (child instanceof LiteralArgumentBuilder && child.name.equals(word)) {
                next = child;
                break;
            }
            if (child instanceof RequiredArgumentBuilder && next == null) next = child;
        }
        if (next == null) throw new CommandSyntaxException("Unknown command at '" + word + "'");
        if (next instanceof RequiredArgumentBuilder<?, ?> argument) {
            if (argument.getType().greedy()) word = input;
            context.putArgument(next.name, argument.getType().parse(word));
        }
        return next.execute(input.substring(word.length()).trim(), context);
    }
}
