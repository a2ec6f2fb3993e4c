// Stand-in of Minecraft 1.20.1's Box for running BossArea without the game: only the members the mod and the stand-in server call.
package net.minecraft;

public class class_238 {
    public final double field_1323, field_1322, field_1321; // minX, minY, minZ
    public final double field_1320, field_1325, field_1324; // maxX, maxY, maxZ

    public class_238(double x1, double y1, double z1, double x2, double y2, double z2) {
        field_1323 = Math.min(x1, x2);
        field_1322 = Math.min(y1, y2);
        field_1321 = Math.min(z1, z2);
        field_1320 = Math.max(x1, x2);
        field_1325 = Math.max(y1, y2);
        field_1324 = Math.max(z1, z2);
    }

    /** Min inclusive, max exclusive. */
    public boolean method_1008(double x, double y, double z) {
        return x >= field_1323 && x < field_1320 && y >= field_1322 && y < field_1325 && z >= field_1321 && z < field_1324;
    }
}
