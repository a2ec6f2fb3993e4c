// Stand-in of Minecraft 1.20.1's ActionResult for running BossArea without the game: only the members the mod and the stand-in server call.
package net.minecraft;

public enum class_1269 {
    field_5812, // SUCCESS
    field_5811, // PASS
    field_5814  // FAIL
}
