package online.cymevo.timewatchercore.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import online.cymevo.timewatchercore.TimewatchcoreM;
import online.cymevo.timewatchercore.network.ClientTimeData;

@Mod.EventBusSubscriber(modid = TimewatchcoreM.MODID, value = Dist.CLIENT)
public class TimeHUD {

    /**
     * Runs after the vanilla GUI on every frame. A negative remainingSeconds means nothing to
     * show. The server sends -1 when a player turns the HUD off.
     */
    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        Minecraft mc = Minecraft.m_91087_();

        // 1. Verificación de seguridad: El jugador debe existir y la GUI no debe estar oculta (F1).
        if (mc.f_91066_.f_92062_ || mc.f_91074_ == null || ClientTimeData.remainingSeconds < 0) {
            return;
        }

        GuiGraphics graphics = event.getGuiGraphics();
        Font font = mc.f_91062_;

        // Hours are not wrapped at 24. Example: s = 3725 gives "01:02:05", and s = 90000 gives
        // "25:00:00".
        long s = ClientTimeData.remainingSeconds;
        // Formato de tiempo HH:MM:SS
        String timeText = String.format("%02d:%02d:%02d", s / 3600, (s % 3600) / 60, s % 60);

        // 2. Lógica de colores por tiempo restante (Códigos de Minecraft §)
        // §a = Verde, §e = Amarillo, §c = Rojo
        String colorPrefix = "§a";

        if (s < 300) { // Menos de 5 minutos
            colorPrefix = "§c";
            // Parpadeo rojo rápido con código §4 (rojo oscuro)
            if ((System.currentTimeMillis() / 500) % 2 == 0) colorPrefix = "§4";
        } else if (s < 1800) { // Menos de 30 minutos
            colorPrefix = "§e";
        }

        // 3. Formato visual: [ ⌛ HH:MM:SS ]
        // §8 = Gris oscuro para los corchetes (estilo decorativo)
        String finalDisplay = "§8[ " + colorPrefix + "⌛ " + timeText + " §8]";

        // The box is padded 4 px on the left, right and top and ends at y + 12. With x = y = 10
        // and a width of 80, it spans (6,6) to (94,22).
        int textWidth = font.m_92895_(finalDisplay);
        int x = 10;
        int y = 10;

        // 4. Fondo semitransparente para mejorar el contraste sobre el texto
        // Usamos un color negro con alpha (Hex: 88000000)
        graphics.m_280509_(x - 4, y - 4, x + textWidth + 4, y + 12, 0x88000000);

        // 5. Dibujar el texto con sombra activada (parámetro 'true')
        graphics.m_280056_(font, finalDisplay, x, y, 0xFFFFFF, true);
    }
}
