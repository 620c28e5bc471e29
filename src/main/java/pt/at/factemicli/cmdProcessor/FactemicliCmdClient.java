/*
 * Command-line entry point that turns the program arguments into a map of recognised parameters,
 * checks that map, and hands it to a CommandRunner that does the actual work. main calls
 * parseArguments first and validateArguments second. Both report problems by throwing
 * CmdException, which main catches, prints together with the usage text, and then stops before any
 * runner is built. A lone help flag short-circuits everything and only prints the usage.
 */
package pt.at.factemicli.cmdProcessor;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

import unnamed.CmdException;
import unnamed.CmdParameter;
import unnamed.CommandRunner;
import unnamed.ConsoleLogger;
import unnamed.NameUtils;
import unnamed.NifValidator;
import unnamed.Operation;
import unnamed.ParameterMap;

public final class FactemicliCmdClient {

	private FactemicliCmdClient() {

	}

	private static final int YEAR_LENGTH = 4;

	private static final int MONTH_LENGTH = 2;

	private static ConsoleLogger console = ConsoleLogger.getInstance();

	public static void main(String[] args) throws SAXException,
			ParserConfigurationException, KeyManagementException,
			NoSuchAlgorithmException, IOException, ParseException {
		console.info("Started...");

		// Help is honoured only when it is the sole argument; combined with other flags it goes
		// through normal parsing and validation instead.
		if (args.length == 1 && CmdParameter.fromFlag(args[0]) == CmdParameter.HELP) {
			console.info(CmdParameter.usage());
			return;
		}

		Map params = null;
		try {
			// Validation reads the parsed map, so it must run after parsing; a failure in either
			// step leaves the runner unbuilt.
			params = parseArguments(args);
			validateArguments(params);
		} catch (CmdException e) {
			console.info(e.getMessage() + CmdParameter.usage());
			return;
		}

		// Reached only when both steps succeeded, so the runner receives a map in which every
		// mandatory parameter is present. A missing file or password found by the runner is
		// reported the same way.
		final CommandRunner runner = new CommandRunner(params, console);
		try {
			runner.execute();
		} catch (CmdException e) {
			console.info(e.getMessage() + CmdParameter.usage());
			return;
		}
		console.info("finished...");

	}

	/**
	 * Procedimento que identifica os parametros e valores e carrega os mesmos
	 * para a componente que os irá interpretar!
	 */
	private static Map parseArguments(String[] args) {
		// Each flag either takes the following argument as its value or stores an empty string as
		// a presence marker; for example, flags A (needs a value) and B (does not) given as A v B
		// yield {A="v", B=""}.
		Map params = new ParameterMap();
		for (int i = 0; i < args.length; i++) {
			CmdParameter p = CmdParameter.fromFlag(args[i]);
			if (p == null) {
				throw new CmdException("Parametro '" + args[i]
						+ "' não conhecido.");
			}
			if (p.requiresValue) {
				// Only a missing or blank next argument is rejected, so a following token that
				// looks like another flag is still taken as this flag's value.
				if (i + 1 >= args.length || NameUtils.isBlank(args[i + 1])) {
					throw new CmdException("Parametro '" + args[i]
							+ "' não se encontra definido correctamente.");
				}
				params.put(p, args[i + 1]);
				// Skips the consumed value so the loop does not read it again as a flag.
				i++;
			} else {
				params.put(p, "");
			}
		}
		return params;
	}

	/**
	 * Procedimento que valida o tipo de parametros e/ou valores.
	 */
	private static void validateArguments(Map params) {

		CmdParameter[] all = CmdParameter.all();
		for (int i = 0; i < all.length; i++) {
			CmdParameter p = all[i];
			// Mandatory parameters are checked against the key set alone, so a presence marker is
			// enough to satisfy this loop.
			if (p.mandatory && !params.containsKey(p)) {
				throw new CmdException("Parametro '" + p.flag + "' ("
						+ p.description + ") é obrigatório mas não se encontra definido.");
			}
		}

		// Each check below runs only when its parameter carries a non-blank value, so optional
		// parameters that were left out skip it.
		if (!NameUtils.isBlank((String) params.get(CmdParameter.NIVEL_VALIDACAO))) {
			try {
				Long.parseLong((String) params
						.get(CmdParameter.NIVEL_VALIDACAO));
			} catch (NumberFormatException e) {
				throw new CmdException("Parametro '"
						+ CmdParameter.NIVEL_VALIDACAO.flag + "' ("
						+ CmdParameter.NIVEL_VALIDACAO.description
						+ ") não se encontra definido correctamente.", e);
			}
		}

		if (!NameUtils.isBlank((String) params.get(CmdParameter.ANO))) {
			try {
				Long.parseLong((String) params.get(CmdParameter.ANO));
			} catch (NumberFormatException e) {
				throw new CmdException("Parametro '" + CmdParameter.ANO.flag
						+ "' (" + CmdParameter.ANO.description
						+ ") não se encontra definido correctamente.", e);
			}

			// The year must parse as a number and also be exactly four characters long, so "12345"
			// parses but fails here.
			if (((String) params.get(CmdParameter.ANO)).length() != YEAR_LENGTH) {
				throw new CmdException("Parametro '"
						+ CmdParameter.ANO.flag + "' ("
						+ CmdParameter.ANO.description
						+ ") não se encontra definido correctamente.");
			}
		}

		if (!NameUtils.isBlank((String) params.get(CmdParameter.MES))) {
			try {
				Long.parseLong((String) params.get(CmdParameter.MES));
			} catch (NumberFormatException e) {
				throw new CmdException("Parametro '"
						+ CmdParameter.MES.flag + "' ("
						+ CmdParameter.MES.description
						+ ") não se encontra definido correctamente.", e);
			}

			// The month needs exactly two characters, so "7" is rejected and has to be written
			// with a leading zero.
			if (((String) params.get(CmdParameter.MES)).length() != MONTH_LENGTH) {
				throw new CmdException("Parametro '"
						+ CmdParameter.MES.flag + "' ("
						+ CmdParameter.MES.description
						+ ") não se encontra definido correctamente.");
			}
		}

		if (!NameUtils.isBlank((String) params.get(CmdParameter.NIF))) {
			String nif = (String) params.get(CmdParameter.NIF);
			boolean justCheckPrefix = false;
			// A slash in the value switches the validator to checking only the prefix instead of
			// the whole number.
			if (nif.contains("/")) {
				justCheckPrefix = true;
			}
			if (!NifValidator.isValid(nif, justCheckPrefix)) {
				throw new CmdException("Parametro '" + CmdParameter.NIF.flag
						+ "' (" + CmdParameter.NIF.description + ") não válido.");
			}
		}

		if (!NameUtils.isBlank((String) params.get(CmdParameter.OPERACAO))) {
			if (Operation.fromName((String) params.get(CmdParameter.OPERACAO)) == null) {
				throw new CmdException("Parametro '"
						+ CmdParameter.OPERACAO.flag + "' ("
						+ CmdParameter.OPERACAO.description
						+ ") não se encontra definido correctamente."
						+ " Operação \"" + params.get(CmdParameter.OPERACAO)
						+ "\" não conhecida.");
			}
		}

		Operation op = Operation.fromName((String) params.get(CmdParameter.OPERACAO));

		// With the validation operation, any non-blank converted-file value is refused.
		if (op == Operation.VALIDAR) {
			if (!NameUtils.isBlank((String) params
					.get(CmdParameter.FILE_CONVERTED))) {
				throw new CmdException("Parametro '"
						+ CmdParameter.FILE_CONVERTED.flag + "' ("
						+ CmdParameter.FILE_CONVERTED.description
						+ ") não pode ser definido para a operação '"
						+ Operation.VALIDAR.code + "'.");
			}
		}

	}

}
