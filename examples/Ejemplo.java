import com.fenvanex.facture.util.Mensajes;

/** Shows the message, then reports with GetTrace the error that reading it as an amount causes. */
public class Ejemplo {

	public static void main(String[] args) throws Exception {
		Mensajes mensajes = new Mensajes();
		mensajes.GetMensaje(args[0]);
		try {
			new java.math.BigDecimal(args[0]);
		} catch (NumberFormatException e) {
			mensajes.GetTrace(e.getStackTrace(), args[1]);
		}
	}
}
