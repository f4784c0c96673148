// Stand-in for Minecraft's Commands: no data packs, so the dispatcher knows no command.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;

public class Commands {
    public int m_230957_(CommandSourceStack source, String command) {
        source.sendFailure(Component.m_237113_("Unknown or incomplete command: " + command));
        return 0;
    }
}
