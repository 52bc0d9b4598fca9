// Stand-in for Bukkit's Command.
package org.bukkit.command;

import java.util.List;

public class Command {
    private final List<String> aliases;

    /**
     * Takes only aliases and no name, unlike Bukkit's Command.
     */
    public Command(List<String> aliases) { this.aliases = aliases; }

    public List<String> getAliases() { return aliases; }
}
