/*
 * Checks Mensajes through its visible effects: the dialog's title and text, and the exact text of
 * a stack-trace dump. Dialogs are read and closed by a Swing timer that cerrarAviso starts before
 * each call. Dumps to a file or stream are split on CRLF and compared with the lineas array.
 */
package com.fenvanex.facture.util;

import static org.junit.Assert.*;

import java.awt.Window;
import java.io.*;
import java.nio.file.Files;

import javax.swing.*;

import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class MensajesTest {

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	StackTraceElement[] traza = { new StackTraceElement("a.Factura", "guardar", "Factura.java", 7),
			new StackTraceElement("b.Cliente", "leer", null, -2) };

	/**
	 * Each frame gives a blank line, then its Index, ClassName, MethodName, FileName and
	 * LineNumber lines. A null file name prints as "null". Splitting with -1 keeps the last empty
	 * string, so the closing CRLF is checked too.
	 */
	String[] lineas = { "", "Index: 0", "ClassName: a.Factura", "MethodName: guardar", "FileName: Factura.java",
			"LineNumber: 7", "", "Index: 1", "ClassName: b.Cliente", "MethodName: leer", "FileName: null",
			"LineNumber: -2", "" };

	/**
	 * Written by the timer on the event thread and read by the test thread, hence volatile.
	 */
	volatile String visto;

	/** Keeps the next dialog's title and message; closes it a tick later, once its modal loop runs. */
	void cerrarAviso() {
		visto = null;
		new Timer(50, e -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					JDialog d = (JDialog) w;
					// The first tick only records the text. On a later tick visto is already set,
					// so the dialog is disposed and the timer stops.
					if (visto != null) {
						d.dispose();
						((Timer) e.getSource()).stop();
					}
					visto = d.getTitle() + ": " + ((JOptionPane) d.getContentPane().getComponent(0)).getMessage();
				}
			}
		}).start();
	}

	@Test(timeout = 30000)
	public void avisoMuestraElMensajeYOcultaElMarco() {
		Mensajes mensajes = new Mensajes();
		cerrarAviso();
		mensajes.GetMensaje("Factura guardada");
		assertEquals("Aviso: Factura guardada", visto);
		cerrarAviso();
		mensajes.GetMensajes("Cliente borrado");
		assertEquals("Aviso: Cliente borrado", visto);
		assertFalse(Mensajes.frame.isVisible());
	}

	@Test(timeout = 30000)
	public void trazaReemplazaElArchivoYLoSenala() throws IOException {
		File archivo = carpeta.newFile("error.txt");
		// The 5000 zero bytes make the exact-content check fail if GetTrace appends to the old
		// contents or only partly overwrites them.
		Files.write(archivo.toPath(), new byte[5000]);
		cerrarAviso();
		new Mensajes().GetTrace(traza, archivo.getPath());
		assertEquals("Aviso: ERROR: Consulta el archivo(" + archivo.getPath() + ")", visto);
		assertArrayEquals(lineas, new String(Files.readAllBytes(archivo.toPath())).split("\r\n", -1));
	}

	@Test
	public void trazaAlFlujoLoCierra() throws IOException {
		boolean[] cerrado = { false };
		ByteArrayOutputStream out = new ByteArrayOutputStream() {
			public void close() {
				cerrado[0] = true;
			}
		};
		new Mensajes().printContentsOfStackTrace(traza, out);
		assertArrayEquals(lineas, out.toString().split("\r\n", -1));
		assertTrue(cerrado[0]);
	}

	@Test
	public void escrituraFallidaSigueConElSiguienteYCierra() throws IOException {
		int[] intentos = { 0, 0 };
		OutputStream out = new OutputStream() {
			public void write(int b) throws IOException {
				intentos[0]++;
				throw new IOException("disco lleno");
			}

			public void close() {
				intentos[1]++;
			}
		};
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		PrintStream antes = System.err;
		// Captures the reported write failure; the finally block restores the real stream for the
		// other tests.
		System.setErr(new PrintStream(err));
		try {
			new Mensajes().printContentsOfStackTrace(traza, out);
		} finally {
			System.setErr(antes);
		}
		// Two write attempts, one per frame, plus one close show that a failed frame does not stop
		// the next one or skip the close.
		assertArrayEquals(new int[] { 2, 1 }, intentos);
		assertTrue(err.toString().contains("disco lleno"));
	}
}
