package com.jalvino.bossarea.area;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_7923;

import org.jetbrains.annotations.Nullable;

/**
 * Représente une porte (grand volume de blocs) définie par 2 coins.
 * Lorsqu'une porte est "fermée", tous ses blocs sont remplacés par le bloc
 * défini. Lorsqu'elle est "ouverte", ils redeviennent de l'air.
 *
 * Si invisible = true (ou sans type de bloc), la porte utilise des blocs
 * barrière : invisibles pour le joueur mais avec collision.
 */
public class Door {

    private final String name;

    /** Coins opposés du volume */
    private class_2338 corner1;
    private class_2338 corner2;

    /** Type de bloc de remplissage (peut être null) */
    @Nullable
    private class_2960 blockType;

    private boolean invisible;

    /** Indique si la porte est actuellement physiquement fermée */
    private boolean closed;

    /** Positions mises en cache pour éviter de les recalculer à chaque tick */
    private transient List<class_2338> cachedPositions;

    public Door(String name, class_2338 corner1, class_2338 corner2,
                @Nullable class_2960 blockType, boolean invisible) {
        this.name = name;
        this.corner1 = corner1;
        this.corner2 = corner2;
        this.blockType = blockType;
        this.invisible = invisible;
        // A new door starts open. fromNbt overwrites this with the saved flag.
        this.closed = false;
    }

    public String getName() { return name; }

    public class_2338 getCorner1() { return corner1; }
    public class_2338 getCorner2() { return corner2; }

    public void setCorners(class_2338 c1, class_2338 c2) {
        this.corner1 = c1;
        this.corner2 = c2;
        this.cachedPositions = null;
    }

    @Nullable
    public class_2960 getBlockType() { return blockType; }

    public void setBlockType(@Nullable class_2960 blockType) {
        this.blockType = blockType;
        // Passing null still clears invisibility. close() then falls back to barrier blocks
        // anyway, because blockType is null.
        this.invisible = false; // setting a block type disables invisibility
    }

    public boolean isInvisible() { return invisible; }

    public void setInvisible(boolean invisible) {
        // This keeps blockType. In close(), invisible takes precedence over blockType.
        this.invisible = invisible;
    }

    public boolean isClosed() { return closed; }

    // =========================================================================
    //  Calcul du volume
    // =========================================================================

    /**
     * Retourne toutes les positions de blocs dans le volume défini par les 2 coins.
     * Les résultats sont mis en cache.
     */
    public List<class_2338> getAllPositions() {
        // Returns the cached list itself, so a caller that modifies it changes the door's volume.
        if (cachedPositions != null) return cachedPositions;

        List<class_2338> positions = new ArrayList<>();

        // Corners may be given in any order. For example, (5,64,2) and (3,66,2) give x 3..5, y
        // 64..66 and z 2..2, which is 3 × 3 × 1 = 9 positions.
        int minX = Math.min(corner1.method_10263(), corner2.method_10263());
        int maxX = Math.max(corner1.method_10263(), corner2.method_10263());
        int minY = Math.min(corner1.method_10264(), corner2.method_10264());
        int maxY = Math.max(corner1.method_10264(), corner2.method_10264());
        int minZ = Math.min(corner1.method_10260(), corner2.method_10260());
        int maxZ = Math.max(corner1.method_10260(), corner2.method_10260());

        // Bounds are inclusive, so identical corners give exactly one position.
        for (int x = minX; x <= maxX; x++) {
            for (int y = minY; y <= maxY; y++) {
                for (int z = minZ; z <= maxZ; z++) {
                    positions.add(new class_2338(x, y, z));
                }
            }
        }

        cachedPositions = positions;
        return positions;
    }

    /** Taille du volume (nombre de blocs) */
    public int getVolume() {
        return getAllPositions().size();
    }

    // =========================================================================
    //  Actions de porte
    // =========================================================================

    /**
     * Ferme la porte : remplace tous les blocs du volume par le bloc défini.
     * Ne fait rien si déjà fermée.
     */
    public void close(class_3218 world) {
        // Only the closed flag decides this. If the blocks were changed by other means, close()
        // does not place them again.
        if (closed) return;

        class_2680 state;
        // Invisible wins over a configured block type.
        if (invisible || blockType == null) {
            state = class_2246.field_10499.method_9564();
        } else {
            class_2248 block = class_7923.field_41175.method_10223(blockType);
            state = block.method_9564();
        }

        for (class_2338 pos : getAllPositions()) {
            world.method_8652(pos, state, 3);
        }
        // The flag is set only after every block is placed.
        closed = true;
    }

    /**
     * Ouvre la porte : remplace tous les blocs du volume par de l'air.
     * Ne fait rien si déjà ouverte.
     */
    public void open(class_3218 world) {
        if (!closed) return;

        // Opening always places air. Whatever occupied the volume before closing is not restored.
        for (class_2338 pos : getAllPositions()) {
            world.method_8652(pos, class_2246.field_10124.method_9564(), 3);
        }
        closed = false;
    }

    // =========================================================================
    //  Sérialisation NBT
    // =========================================================================

    public class_2487 toNbt() {
        class_2487 nbt = new class_2487();
        nbt.method_10582("name", name);
        nbt.method_10569("x1", corner1.method_10263());
        nbt.method_10569("y1", corner1.method_10264());
        nbt.method_10569("z1", corner1.method_10260());
        nbt.method_10569("x2", corner2.method_10263());
        nbt.method_10569("y2", corner2.method_10264());
        nbt.method_10569("z2", corner2.method_10260());
        nbt.method_10556("invisible", invisible);
        if (blockType != null) nbt.method_10582("blockType", blockType.toString());
        nbt.method_10556("closed", closed);
        return nbt;
    }

    public static Door fromNbt(class_2487 nbt) {
        String name = nbt.method_10558("name");
        class_2338 c1 = new class_2338(nbt.method_10550("x1"), nbt.method_10550("y1"), nbt.method_10550("z1"));
        class_2338 c2 = new class_2338(nbt.method_10550("x2"), nbt.method_10550("y2"), nbt.method_10550("z2"));
        boolean invisible = nbt.method_10577("invisible");
        class_2960 blockType = nbt.method_10545("blockType")
            ? class_2960.method_12829(nbt.method_10558("blockType"))
            : null;
        Door door = new Door(name, c1, c2, blockType, invisible);
        // Set after construction because the constructor always starts open. A door saved closed
        // loads closed, so the next close() does nothing until open() runs.
        door.closed = nbt.method_10577("closed");
        return door;
    }
}
