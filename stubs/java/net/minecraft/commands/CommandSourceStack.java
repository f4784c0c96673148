// Stand-in for Minecraft's CommandSourceStack: who runs a command.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import org.jetbrains.annotations.Nullable;

public class CommandSourceStack {
    @Nullable
    private final Entity entity;

    public CommandSourceStack(@Nullable Entity entity) {
        this.entity = entity;
    }

    public CommandSourceStack m_81329_(Entity entity) {
        return new CommandSourceStack(entity);
    }

    /** Commands run nowhere here, so the position changes nothing. */
    public CommandSourceStack m_81348_(Vec3 position) {
        return this;
    }

    public void sendFailure(Component message) {
        if (entity instanceof Player player) {
            player.m_5661_(message, false);
        }
    }
}
