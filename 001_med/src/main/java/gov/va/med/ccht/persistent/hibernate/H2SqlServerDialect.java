package gov.va.med.ccht.persistent.hibernate;

import java.sql.Types;

import org.hibernate.dialect.H2Dialect;

/**
 * Dialect of the H2 database that stands in for SQL Server: SQL Server gives SUM and COUNT of
 * INT columns as INT where H2 gives BIGINT, so native results of BIGINT read as Integer.
 */
public class H2SqlServerDialect extends H2Dialect {

	public H2SqlServerDialect() {
		registerHibernateType(Types.BIGINT, "integer");
	}
}
