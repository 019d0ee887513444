@ECHO OFF
REM creates the domain
@domainCreationScript@
