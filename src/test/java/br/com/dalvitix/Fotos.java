/*
 * Writes an all-black JPEG of the given size into the folder with ImageIO and returns the File.
 * The folder must already exist, and a file of the same name is replaced.
 */
package br.com.dalvitix;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Writes real JPEG files for the tests.
 */
class Fotos {

    static File criaFoto(File pasta, String nome, int largura, int altura) throws IOException {
        File foto = new File(pasta, nome);
        ImageIO.write(new BufferedImage(largura, altura, BufferedImage.TYPE_INT_RGB), "jpg", foto);
        return foto;
    }

}
