/*
 * Shows information messages in modal Swing dialogs over an undecorated, always-on-top frame, and
 * writes stack-trace elements to a text file. Every instance shares one static frame that each
 * constructor replaces, and each show method reveals it, waits on the dialog, then hides and
 * disposes it.
 */
package com.fenvanex.facture.util;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;

public class Mensajes {

	static JFrame frame = null;

	String newLine = "\r\n";
	String headerLine = "\r";

	public Mensajes() {
		frame = new JFrame("Aviso");
		frame.setAlwaysOnTop(true);
		frame.setLocationRelativeTo(null);
		frame.setUndecorated(true);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		JFrame.setDefaultLookAndFeelDecorated(true);
		frame.getRootPane().setWindowDecorationStyle(JRootPane.PLAIN_DIALOG);
	}

	/**
	 * The dialog blocks until the user dismisses it, so hiding and disposing come only afterwards.
	 */
	public void GetMensaje(final String msg) {
		frame.setVisible(true);
		JOptionPane.showMessageDialog(frame, msg, "Aviso", JOptionPane.INFORMATION_MESSAGE);
		frame.setVisible(false);
		frame.dispose();
	}

	public void GetMensajes(final String msg) {
		frame.setVisible(true);
		JOptionPane.showMessageDialog(frame, msg, "Aviso", JOptionPane.INFORMATION_MESSAGE);
		frame.setVisible(false);
		frame.dispose();
	}

	public void GetTrace(StackTraceElement[] ste, String name) throws IOException {
		frame.setVisible(true);
		// The trace is written, and the file overwritten, before the dialog naming it appears.
		printContentsOfStackTrace(ste, new FileOutputStream(name));
		JOptionPane.showMessageDialog(frame, "ERROR: Consulta el archivo(" + name + ")", "Aviso",
				JOptionPane.INFORMATION_MESSAGE);

		frame.setVisible(false);
		frame.dispose();
	}

	/**
	 * Each element gives a blank line and five labelled lines, indexed from 0, using the platform
	 * default charset.
	 */
	public void printContentsOfStackTrace(StackTraceElement[] ste, OutputStream out) throws IOException {
		int index = 0;

		for (StackTraceElement currentElement : ste) {
			try {
				out.write(newLine.getBytes());

				out.write(("Index: " + (index++) + newLine).getBytes());

				out.write(("ClassName: " + currentElement.getClassName() + newLine).getBytes());

				out.write(("MethodName: " + currentElement.getMethodName() + newLine).getBytes());

				// An unknown file name prints as "null" and an unknown line number as a negative
				// value.
				out.write(("FileName: " + currentElement.getFileName() + newLine).getBytes());

				out.write(("LineNumber: " + currentElement.getLineNumber() + newLine).getBytes());

			} catch (IOException ioEx) {
				System.err.println("IOException trying to write out contents of StackTraceElement[]:\n"
						+ ioEx.getMessage());
			}
		}

		// This closes the caller's stream.
		out.close();
	}

}
