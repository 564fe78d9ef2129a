// Stand-in routes of the tournament screens: tournaments kept in memory with their divisions, pools, courts and
// matches (searched by the upcoming tab, shown by details, pool play, bracket play and standings), the caller's
// schedule, match players, notes, attendance and scores, and a coach's registered tournaments with their teams and
// rosters. Answers are in the JSON shapes of the app's vo/response classes.
package com.velrotra.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class TournamentRoutes {
    private static final Map<StandInBackend, TournamentRoutes> INSTALLED = new ConcurrentHashMap<>();
    private final StandInBackend backend;
    /** Tournament id to its details (TournamentDetailsData). */
    private final Map<Integer, JsonObject> tournaments = new LinkedHashMap<>();
    /** Match id to the match (Match). */
    private final Map<Integer, JsonObject> matches = new LinkedHashMap<>();
    /** Match id to its notes (NoteData). */
    private final Map<Integer, JsonArray> notes = new ConcurrentHashMap<>();
    /** Match id to its players (PlayersDataItem). */
    private final Map<Integer, JsonArray> players = new ConcurrentHashMap<>();
    /** User id to the ids of the matches the user attends. */
    private final Map<Integer, Set<Integer>> attending = new ConcurrentHashMap<>();
    /** Tournament id to the teams registered in it (ResultTournamentTeamItem). */
    private final Map<Integer, JsonArray> teams = new ConcurrentHashMap<>();
    /** Team id to its roster (MemTeamTournamentItem). */
    private final Map<Integer, JsonArray> rosters = new ConcurrentHashMap<>();
    /** User id to the ids of the tournaments the user registered teams in. */
    private final Map<Integer, List<Integer>> registered = new ConcurrentHashMap<>();

    private TournamentRoutes(StandInBackend backend) {
        this.backend = backend;
    }

    static void install(StandInBackend backend) {
        TournamentRoutes routes = new TournamentRoutes(backend);
        INSTALLED.put(backend, routes);
        backend.route("GET v1/events", routes::events);
        backend.route("GET v1/events/sports", routes::sports);
        backend.route("GET v1/events/states", routes::states);
        backend.route("GET v1/events/details", routes::details);
        backend.route("GET v1/matches", routes::eventMatches);
        backend.route("GET v1/matches/my-schedule", routes::schedule);
        backend.route("GET v1/matches/{matchID}/players", routes::players);
        backend.route("GET v1/matches/{matchID}/notes", routes::notes);
        backend.route("POST v1/matches/{matchID}/notes", routes::addNote);
        backend.route("PUT v1/matches/{matchID}/notes/{noteID}", routes::editNote);
        backend.route("POST v1/matches/{matchID}/attend-toggle", routes::attend);
        backend.route("PUT v3/admin/matches/{matchID}/score", routes::score);
        backend.route("GET v3/tournaments/{eventId}/brackets", routes::brackets);
        backend.route("POST v3/tournaments/brackets/template", routes::projectedBracket);
        backend.route("GET v3/tournaments/{eventID}/standings", routes::standings);
        backend.route("GET v3/tournaments/registered", routes::registeredTournaments);
        backend.route("GET v3/tournaments/{tournamentID}/my-teams", routes::myTeams);
        backend.route("GET v3/tournaments/{tournamentID}", routes::tournamentById);
        backend.route("GET v3/tournaments/{tournamentID}/teams/{teamID}/members", routes::members);
        backend.route("DELETE v3/tournaments/{tournamentID}/teams/{teamID}/members/{memberID}", routes::deleteMember);
        // The roster's own add and edit (over AccountRoutes' team members), so the roster lists what was saved.
        backend.route("POST v3/tournaments/{tournamentID}/teams/{teamID}/members", routes::saveMember);
        backend.route("PUT v3/tournaments/{tournamentID}/teams/{teamID}/members/{memberID}", routes::saveMember);
        backend.route("GET v3/teams/{teamID}", routes::teamInfo);
        backend.route("PUT v3/teams/{teamID}", routes::updateTeam);
    }

    public static TournamentRoutes of(StandInBackend backend) {
        return INSTALLED.get(backend);
    }

    // ---- data the tests and the start command put in ----

    /** Keeps a tournament of one division with one pool and one court; returns its id. Dates are epoch seconds. */
    public synchronized int addTournament(String name, String sport, int sportId, String city, String state,
                                          long startDate, long endDate) {
        int id = backend.ids.incrementAndGet();
        JsonObject t = new JsonObject();
        t.addProperty("ID", id);
        t.addProperty("typeID", 1);
        t.addProperty("name", name);
        t.addProperty("sportID", sportId);
        t.addProperty("cityID", 1);
        t.addProperty("startDate", startDate);
        t.addProperty("endDate", endDate);
        t.addProperty("createdBy", 1);
        t.addProperty("createdAt", startDate);
        t.addProperty("partnerID", 1);
        t.addProperty("isTeamType", 1);
        t.addProperty("address", "");
        t.addProperty("zipcode", "");
        t.addProperty("about", "");
        t.addProperty("showTeamsComing", 1);
        t.addProperty("allowPayLater", 1);
        t.addProperty("paymentType", "free");
        t.addProperty("externalPaymentUrl", "");
        t.addProperty("minRosterSize", 1);
        // the levels a team may enter at: those of the levels lookup
        t.add("levelOptions", SportProfileFormRoutes.levelIds());
        t.addProperty("sport", sport);
        t.addProperty("city", city);
        t.addProperty("state", state);
        t.addProperty("eventType", "tournament");
        t.addProperty("partner", "");
        t.addProperty("groupSize", "4");
        t.addProperty("nMatchesPerGroup", "3");
        t.addProperty("nTeamsInBracket", "4");
        t.addProperty("formatID", "1");
        t.addProperty("timezone", "UTC");
        t.addProperty("format", "Pool play and bracket");
        t.addProperty("scheduleCreator", "");
        t.addProperty("status", "published");
        int divisionId = id * 10 + 1;
        JsonObject division = new JsonObject();
        division.addProperty("ID", divisionId);
        division.addProperty("name", "Division A");
        division.addProperty("bracketFormat", 1);
        division.addProperty("nTeamsInBracket", 4);
        JsonArray pools = new JsonArray();
        JsonObject pool = new JsonObject();
        pool.addProperty("ID", id * 10 + 2);
        pool.addProperty("name", "Pool 1");
        pool.addProperty("divisionID", String.valueOf(divisionId));
        pools.add(pool);
        division.add("pools", pools);
        JsonArray divisions = new JsonArray();
        divisions.add(division);
        t.add("divisions", divisions);
        JsonObject location = new JsonObject();
        location.addProperty("ID", id * 10 + 3);
        location.addProperty("name", "Arena ");
        location.addProperty("address", "");
        location.addProperty("fullAddress", "");
        location.addProperty("address2", "");
        location.addProperty("cityID", 1);
        location.addProperty("city", city);
        location.addProperty("stateCode2", state);
        JsonArray courts = new JsonArray();
        JsonObject court = new JsonObject();
        court.addProperty("ID", id * 10 + 4);
        court.addProperty("name", "Court 1");
        courts.add(court);
        location.add("courts", courts);
        JsonArray locations = new JsonArray();
        locations.add(location);
        t.add("locations", locations);
        t.addProperty("isUpdating", false);
        tournaments.put(id, t);
        return id;
    }

    /**
     * Keeps a match of the tournament between two teams ("Pool" or "Bracket" type, a bracket match in the given
     * round); returns its id.
     */
    public synchronized int addMatch(int tournamentId, String type, String round, String team1, String team2,
                                     long startAt) {
        JsonObject t = tournaments.get(tournamentId);
        int id = backend.ids.incrementAndGet();
        JsonObject division = t.getAsJsonArray("divisions").get(0).getAsJsonObject();
        JsonObject location = t.getAsJsonArray("locations").get(0).getAsJsonObject();
        JsonObject m = new JsonObject();
        m.addProperty("ID", id);
        m.addProperty("startAt", startAt);
        m.addProperty("startAtIso", Instant.ofEpochSecond(startAt).toString());
        m.addProperty("startAtUtc", Instant.ofEpochSecond(startAt).toString());
        m.addProperty("endAt", startAt + 3600);
        m.addProperty("endAtIso", Instant.ofEpochSecond(startAt + 3600).toString());
        m.addProperty("endAtUtc", Instant.ofEpochSecond(startAt + 3600).toString());
        m.addProperty("updatedAt", startAt);
        m.addProperty("timezone", "UTC");
        m.addProperty("index", matches.size() + 1);
        m.addProperty("title", "");
        m.addProperty("roundID", round == null ? 0 : Math.abs(round.hashCode() % 1000));
        m.addProperty("status", "s");
        m.add("opponent1", opponent(id * 10 + 1, team1, true));
        m.add("opponent2", opponent(id * 10 + 2, team2, false));
        m.addProperty("eventID", tournamentId);
        m.addProperty("eventName", t.get("name").getAsString());
        m.addProperty("divisionID", division.get("ID").getAsInt());
        m.addProperty("duration", 60);
        m.addProperty("court", location.getAsJsonArray("courts").get(0).getAsJsonObject().get("name").getAsString());
        m.addProperty("courtID", location.getAsJsonArray("courts").get(0).getAsJsonObject().get("ID").getAsInt());
        m.addProperty("location", location.get("name").getAsString());
        m.addProperty("isAttending", false);
        m.addProperty("matchType", type);
        m.addProperty("roundName", round == null ? "" : round);
        m.addProperty("type", "winner");
        matches.put(id, m);
        notes.put(id, new JsonArray());
        JsonArray roster = new JsonArray();
        roster.add(player(id * 10 + 5, "Alex", "Rivers", id * 10 + 1));
        roster.add(player(id * 10 + 6, "Sam", "Brooks", id * 10 + 2));
        players.put(id, roster);
        return id;
    }

    /** Registers a team of the user in the tournament; returns the team's id. */
    public synchronized int registerTeam(int userId, int tournamentId, String teamName, String paymentType, int paid) {
        int id = backend.ids.incrementAndGet();
        JsonObject team = new JsonObject();
        team.addProperty("id", id);
        team.addProperty("eventId", tournamentId);
        team.addProperty("name", teamName);
        team.addProperty("division", "Division A");
        team.addProperty("specialRequest", "");
        team.addProperty("status", paid);
        team.addProperty("paymentType", paymentType);
        JsonObject organization = new JsonObject();
        organization.addProperty("name", "Velrotra Club");
        JsonObject city = new JsonObject();
        city.addProperty("name", "Austin");
        city.addProperty("state", "TX");
        organization.add("city", city);
        team.add("organization", organization);
        teams.computeIfAbsent(tournamentId, k -> new JsonArray()).add(team);
        rosters.put(id, new JsonArray());
        List<Integer> mine = registered.computeIfAbsent(userId, k -> new ArrayList<>());
        if (!mine.contains(tournamentId)) {
            mine.add(tournamentId);
        }
        return id;
    }

    /** Adds a member to a team's roster (a MemTeamTournamentItem); returns the member's user id. */
    public synchronized int addMember(int teamId, String firstName, String lastName) {
        int id = backend.ids.incrementAndGet();
        JsonObject member = new JsonObject();
        member.addProperty("userId", id);
        member.addProperty("profileId", id);
        member.addProperty("firstName", firstName);
        member.addProperty("lastName", lastName);
        rosters.computeIfAbsent(teamId, k -> new JsonArray()).add(member);
        return id;
    }

    /** Marks the user as attending the match (as POST v1/matches/{id}/attend-toggle does). */
    public synchronized void attend(int userId, int matchId) {
        attending.computeIfAbsent(userId, k -> ConcurrentHashMap.newKeySet()).add(matchId);
        matches.get(matchId).addProperty("isAttending", true);
    }

    /** Makes the tournament verify its athletes' ages: its teams' info then shows their sign-up link. */
    public synchronized void verifyAge(int tournamentId) {
        tournaments.get(tournamentId).addProperty("verifyAge", true);
    }

    /** The match as the server keeps it (scores, winner, attendance). */
    public synchronized JsonObject match(int matchId) {
        return matches.get(matchId);
    }

    /** The notes of a match as the server keeps them. */
    public synchronized JsonArray notesOf(int matchId) {
        return notes.getOrDefault(matchId, new JsonArray());
    }

    /** The roster of a team as the server keeps it. */
    public synchronized JsonArray rosterOf(int teamId) {
        return rosters.getOrDefault(teamId, new JsonArray());
    }

    private static JsonObject opponent(int id, String team, boolean textIds) {
        JsonObject o = new JsonObject();
        if (textIds) {
            o.addProperty("ID", String.valueOf(id));
            o.addProperty("teamID", String.valueOf(id));
        } else {
            o.addProperty("ID", id);
            o.addProperty("teamID", id);
        }
        o.addProperty("teamName", team);
        o.addProperty("wins", 0);
        o.addProperty("losses", 0);
        o.addProperty("ties", 0);
        return o;
    }

    private static JsonObject player(int id, String firstName, String lastName, int teamId) {
        JsonObject p = new JsonObject();
        p.addProperty("ID", id);
        p.addProperty("firstName", firstName);
        p.addProperty("lastName", lastName);
        p.addProperty("avatarURL", "");
        p.addProperty("teamID", teamId);
        p.addProperty("profileID", id);
        p.addProperty("height", 70);
        return p;
    }

    // ---- handlers ----

    private static String q(StandInBackend.Call call, String key) {
        String v = call.query.get(key);
        return v == null ? "" : v;
    }

    private JsonObject tournament(int id) throws StandInBackend.ApiError {
        JsonObject t = tournaments.get(id);
        if (t == null) {
            throw new StandInBackend.ApiError(404, "{\"success\":0,\"message\":\"No such tournament.\"}");
        }
        return t;
    }

    private JsonObject matchOf(StandInBackend.Call call) throws StandInBackend.ApiError {
        // v1/matches/{matchID}/... and v3/admin/matches/{matchID}/score: the id follows "matches".
        JsonObject m = matches.get(ProfileRoutes.segment(call, call.path.startsWith("v3/admin/") ? 3 : 2));
        if (m == null) {
            throw new StandInBackend.ApiError(404, "{\"success\":0,\"message\":\"No such match.\"}");
        }
        return m;
    }

    private static long day(String date, long fallback) {
        try {
            return LocalDate.parse(date).atStartOfDay(ZoneOffset.UTC).toEpochSecond();
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /**
     * Upcoming tournaments (the events list of the events screens too; this route stands over EventRoutes'): by
     * keyword in the name, sport, state and a from/to range on the dates, a page at a time.
     */
    private synchronized Object events(StandInBackend.Call call, StandInBackend.User caller) {
        String kwd = q(call, "kwd").toLowerCase();
        String sportId = q(call, "sportID");
        String state = q(call, "state");
        long from = day(q(call, "fromDate"), Long.MIN_VALUE);
        long to = day(q(call, "toDate"), Long.MAX_VALUE - 86400) + 86399;
        JsonArray list = new JsonArray();
        for (JsonObject t : tournaments.values()) {
            if (!kwd.isEmpty() && !t.get("name").getAsString().toLowerCase().contains(kwd)) {
                continue;
            }
            if (!sportId.isEmpty() && !sportId.equals(t.get("sportID").getAsString())) {
                continue;
            }
            if (!state.isEmpty() && !state.equals(t.get("state").getAsString())) {
                continue;
            }
            if (t.get("endDate").getAsLong() < from || t.get("startDate").getAsLong() > to) {
                continue;
            }
            JsonObject e = new JsonObject();
            e.addProperty("ID", t.get("ID").getAsInt());
            e.addProperty("name", t.get("name").getAsString());
            e.addProperty("startDate", t.get("startDate").getAsLong());
            e.addProperty("endDate", t.get("endDate").getAsLong());
            e.addProperty("isTeamType", 1);
            e.addProperty("timezone", "UTC");
            e.addProperty("sport", t.get("sport").getAsString());
            e.addProperty("city", t.get("city").getAsString());
            e.addProperty("state", t.get("state").getAsString());
            e.addProperty("isInterested", false);
            e.addProperty("countInWatchlist", 0);
            e.addProperty("iconName", "");
            list.add(e);
        }
        // Soonest first; then a page of the found events: from offset, at most limit (the app's defaults: 0 and 200).
        List<JsonElement> sorted = new ArrayList<>();
        list.forEach(sorted::add);
        sorted.sort((a, b) -> Long.compare(a.getAsJsonObject().get("startDate").getAsLong(),
            b.getAsJsonObject().get("startDate").getAsLong()));
        list = new JsonArray();
        sorted.forEach(list::add);
        int offset = q(call, "offset").isEmpty() ? 0 : Integer.parseInt(q(call, "offset"));
        int limit = q(call, "limit").isEmpty() ? 200 : Integer.parseInt(q(call, "limit"));
        JsonArray page = new JsonArray();
        for (int i = Math.max(offset, 0); i < list.size() && i < offset + limit; i++) {
            page.add(list.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("data", page);
        return data;
    }

    private synchronized Object sports(StandInBackend.Call call, StandInBackend.User caller) {
        Map<Integer, String> seen = new LinkedHashMap<>();
        for (JsonObject t : tournaments.values()) {
            seen.put(t.get("sportID").getAsInt(), t.get("sport").getAsString());
        }
        JsonArray list = new JsonArray();
        seen.forEach((id, name) -> {
            JsonObject s = new JsonObject();
            s.addProperty("sportID", id);
            s.addProperty("name", name);
            list.add(s);
        });
        return list;
    }

    private synchronized Object states(StandInBackend.Call call, StandInBackend.User caller) {
        JsonObject map = new JsonObject();
        for (JsonObject t : tournaments.values()) {
            String state = t.get("state").getAsString();
            map.addProperty(state, state);
        }
        return map;
    }

    private synchronized Object details(StandInBackend.Call call, StandInBackend.User caller)
        throws StandInBackend.ApiError {
        JsonObject t = tournament(Integer.parseInt(q(call, "eventID").isEmpty() ? "-1" : q(call, "eventID")));
        JsonArray list = new JsonArray();
        list.add(t);
        JsonObject data = new JsonObject();
        data.add("data", list);
        return data;
    }

    /** A tournament's matches of one type ("Pool" or "Bracket"), grouped by date or by round. */
    private synchronized Object eventMatches(StandInBackend.Call call, StandInBackend.User caller) {
        int eventId = Integer.parseInt(q(call, "eventID").isEmpty() ? "-1" : q(call, "eventID"));
        String type = q(call, "type");
        String kwd = q(call, "kwd").toLowerCase();
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonObject m : matches.values()) {
            if (m.get("eventID").getAsInt() != eventId || (!type.isEmpty() && !type.equals(m.get("matchType").getAsString()))) {
                continue;
            }
            String names = (m.getAsJsonObject("opponent1").get("teamName").getAsString() + " "
                + m.getAsJsonObject("opponent2").get("teamName").getAsString()).toLowerCase();
            if (!kwd.isEmpty() && !names.contains(kwd)) {
                continue;
            }
            String key = "rounds".equals(q(call, "dataFormat")) ? m.get("roundName").getAsString()
                : String.valueOf(m.get("startAt").getAsLong() / 86400 * 86400);
            groups.computeIfAbsent(key, k -> new JsonArray()).add(m);
        }
        JsonObject data = new JsonObject();
        if ("rounds".equals(q(call, "dataFormat"))) {
            JsonArray rounds = new JsonArray();
            int order = 0;
            for (Map.Entry<String, JsonArray> g : groups.entrySet()) {
                JsonObject r = new JsonObject();
                r.addProperty("ID", ++order);
                r.addProperty("round", g.getKey());
                r.addProperty("order", order);
                r.add("matches", g.getValue());
                rounds.add(r);
            }
            data.add("rounds", rounds);
        } else {
            JsonArray dates = new JsonArray();
            for (Map.Entry<String, JsonArray> g : groups.entrySet()) {
                JsonObject d = new JsonObject();
                d.addProperty("date", Long.parseLong(g.getKey()));
                d.add("matches", g.getValue());
                d.addProperty("divisionID", "");
                dates.add(d);
            }
            data.add("dates", dates);
        }
        return data;
    }

    /** The caller's matches from fromDate to toDate, by day and tournament. */
    private synchronized Object schedule(StandInBackend.Call call, StandInBackend.User caller)
        throws StandInBackend.ApiError {
        StandInBackend.requireUser(caller);
        long from = day(q(call, "fromDate"), Long.MIN_VALUE);
        long to = day(q(call, "toDate"), Long.MAX_VALUE - 86400) + 86399;
        Set<Integer> mine = attending.getOrDefault(caller.id, Set.of());
        Map<String, Map<String, JsonArray>> byDay = new LinkedHashMap<>();
        for (JsonObject m : matches.values()) {
            long at = m.get("startAt").getAsLong();
            if (!mine.contains(m.get("ID").getAsInt()) || at < from || at > to) {
                continue;
            }
            String dayIso = Instant.ofEpochSecond(at).toString().substring(0, 10);
            byDay.computeIfAbsent(dayIso, k -> new LinkedHashMap<>())
                .computeIfAbsent(m.get("eventName").getAsString(), k -> new JsonArray()).add(m);
        }
        JsonArray dates = new JsonArray();
        byDay.forEach((dayIso, events) -> {
            JsonObject d = new JsonObject();
            d.addProperty("dateIso", dayIso);
            JsonArray list = new JsonArray();
            events.forEach((name, ms) -> {
                JsonObject e = new JsonObject();
                e.addProperty("name", name);
                e.add("matches", ms);
                list.add(e);
            });
            d.add("events", list);
            dates.add(d);
        });
        JsonObject data = new JsonObject();
        data.add("dates", dates);
        return data;
    }

    private synchronized Object players(StandInBackend.Call call, StandInBackend.User caller)
        throws StandInBackend.ApiError {
        JsonObject m = matchOf(call);
        JsonArray answer = new JsonArray();
        for (JsonElement kept : players.getOrDefault(m.get("ID").getAsInt(), new JsonArray())) {
            // a player is in the caller's watch list once the caller became its fan (DashboardRoutes keeps the fans)
            JsonObject p = kept.getAsJsonObject().deepCopy();
            p.addProperty("inWatchlist", caller != null && DashboardRoutes.of(backend).fans
                .getOrDefault(p.get("profileID").getAsInt(), Set.of()).contains(caller.id));
            answer.add(p);
        }
        JsonObject data = new JsonObject();
        data.add("players", answer);
        return data;
    }

    private synchronized Object notes(StandInBackend.Call call, StandInBackend.User caller)
        throws StandInBackend.ApiError {
        return notes.getOrDefault(matchOf(call).get("ID").getAsInt(), new JsonArray());
    }

    private synchronized Object addNote(StandInBackend.Call call, StandInBackend.User caller)
        throws StandInBackend.ApiError {
        StandInBackend.requireUser(caller);
        JsonObject m = matchOf(call);
        String content = form(call.body).getOrDefault("content", "");
        JsonObject note = new JsonObject();
        note.addProperty("ID", backend.ids.incrementAndGet());
        note.addProperty("content", content);
        notes.computeIfAbsent(m.get("ID").getAsInt(), k -> new JsonArray()).add(note);
        return note;
    }

    private synchronized Object editNote(StandInBackend.Call call, StandInBackend.User caller)
        throws StandInBackend.ApiError {
        StandInBackend.requireUser(caller);
        JsonObject m = matchOf(call);
        int noteId = ProfileRoutes.segment(call, 4);
        String content = JsonParser.parseString(call.body).getAsJsonObject().get("content").getAsString();
        for (JsonElement e : notes.getOrDefault(m.get("ID").getAsInt(), new JsonArray())) {
            JsonObject note = e.getAsJsonObject();
            if (note.get("ID").getAsInt() == noteId) {
                note.addProperty("content", content);
                JsonObject data = new JsonObject();
                data.addProperty("ID", noteId);
                data.addProperty("content", content);
                return data;
            }
        }
        throw new StandInBackend.ApiError(404, "{\"success\":0,\"message\":\"No such note.\"}");
    }

    private synchronized Object attend(StandInBackend.Call call, StandInBackend.User caller)
        throws StandInBackend.ApiError {
        StandInBackend.requireUser(caller);
        JsonObject m = matchOf(call);
        int id = m.get("ID").getAsInt();
        Set<Integer> mine = attending.computeIfAbsent(caller.id, k -> ConcurrentHashMap.newKeySet());
        boolean now = !mine.remove(id);
        if (now) {
            mine.add(id);
        }
        m.addProperty("isAttending", now);
        JsonObject data = new JsonObject();
        data.addProperty("attend", now);
        return data;
    }

    /** Sets a match's scores and winner and answers the teams' tallies (EditScoreResponseV3, no envelope). */
    private synchronized Object score(StandInBackend.Call call, StandInBackend.User caller)
        throws StandInBackend.ApiError {
        StandInBackend.requireUser(caller);
        JsonObject m = matchOf(call);
        Map<String, String> form = form(call.body);
        JsonObject o1 = m.getAsJsonObject("opponent1");
        JsonObject o2 = m.getAsJsonObject("opponent2");
        int s1 = Integer.parseInt(form.getOrDefault("score1", "0"));
        int s2 = Integer.parseInt(form.getOrDefault("score2", "0"));
        o1.addProperty("scores", s1);
        o2.addProperty("scores", s2);
        String winner = form.get("winnerId");
        if ("0".equals(winner)) {
            winner = null;
        }
        if (winner != null && !winner.isEmpty()) {
            m.addProperty("winnerID", winner);
        } else {
            m.remove("winnerID");
        }
        m.addProperty("status", "f");
        JsonObject answer = new JsonObject();
        if (winner != null && !winner.isEmpty()) {
            answer.addProperty("winnerId", Integer.parseInt(winner));
        }
        answer.add("team1", tally(o1, s1));
        answer.add("team2", tally(o2, s2));
        return new StandInBackend.Raw(answer);
    }

    private static JsonObject tally(JsonObject opponent, int scores) {
        JsonObject t = new JsonObject();
        t.addProperty("scores", scores);
        t.addProperty("wins", opponent.get("wins").getAsInt());
        t.addProperty("losses", opponent.get("losses").getAsInt());
        t.addProperty("ties", opponent.get("ties").getAsInt());
        return t;
    }

    /** One bracket per division of the tournament (BracketsResponse, no envelope). */
    private synchronized Object brackets(StandInBackend.Call call, StandInBackend.User caller)
        throws StandInBackend.ApiError {
        JsonObject t = tournament(ProfileRoutes.segment(call, 2));
        JsonArray results = new JsonArray();
        for (JsonElement e : t.getAsJsonArray("divisions")) {
            JsonObject d = e.getAsJsonObject();
            String divisionId = q(call, "divisionID");
            if (!divisionId.isEmpty() && !divisionId.equals(d.get("ID").getAsString())) {
                continue;
            }
            JsonObject b = new JsonObject();
            b.addProperty("id", d.get("ID").getAsInt() * 10 + 9);
            b.addProperty("name", d.get("name").getAsString() + " bracket");
            b.addProperty("divisionId", d.get("ID").getAsInt());
            results.add(b);
        }
        JsonObject body = new JsonObject();
        body.add("results", results);
        return new StandInBackend.Raw(body);
    }

    /** A projected bracket with no teams yet: one empty round (ProjectedBracketResponse, no envelope). */
    private Object projectedBracket(StandInBackend.Call call, StandInBackend.User caller) {
        JsonArray results = new JsonArray();
        JsonObject round = new JsonObject();
        round.addProperty("ID", 1);
        round.addProperty("round", "Round 1");
        round.addProperty("order", 1);
        round.add("matches", new JsonArray());
        results.add(round);
        JsonObject body = new JsonObject();
        body.add("results", results);
        return new StandInBackend.Raw(body);
    }

    /** Each team's wins, losses and points over the tournament's finished matches (StandingsResponse, no envelope). */
    private synchronized Object standings(StandInBackend.Call call, StandInBackend.User caller)
        throws StandInBackend.ApiError {
        JsonObject t = tournament(ProfileRoutes.segment(call, 2));
        JsonObject division = t.getAsJsonArray("divisions").get(0).getAsJsonObject();
        JsonObject pool = division.getAsJsonArray("pools").get(0).getAsJsonObject();
        Map<String, int[]> table = new LinkedHashMap<>();
        for (JsonObject m : matches.values()) {
            if (m.get("eventID").getAsInt() != t.get("ID").getAsInt()) {
                continue;
            }
            String n1 = m.getAsJsonObject("opponent1").get("teamName").getAsString();
            String n2 = m.getAsJsonObject("opponent2").get("teamName").getAsString();
            int[] r1 = table.computeIfAbsent(n1, k -> new int[5]);
            int[] r2 = table.computeIfAbsent(n2, k -> new int[5]);
            if (!m.has("winnerID") || !m.getAsJsonObject("opponent1").has("scores")) {
                continue;
            }
            int s1 = m.getAsJsonObject("opponent1").get("scores").getAsInt();
            int s2 = m.getAsJsonObject("opponent2").get("scores").getAsInt();
            r1[3] += s1;
            r1[4] += s2;
            r2[3] += s2;
            r2[4] += s1;
            if (s1 > s2) {
                r1[0]++;
                r2[1]++;
            } else if (s2 > s1) {
                r2[0]++;
                r1[1]++;
            } else {
                r1[2]++;
                r2[2]++;
            }
        }
        JsonArray results = new JsonArray();
        int rank = 0;
        for (Map.Entry<String, int[]> row : table.entrySet()) {
            int[] r = row.getValue();
            JsonObject o = new JsonObject();
            o.addProperty("ID", ++rank);
            o.addProperty("teamID", rank);
            o.addProperty("teamName", row.getKey());
            o.addProperty("teamGender", "c");
            o.addProperty("groupID", pool.get("ID").getAsInt());
            o.addProperty("groupName", pool.get("name").getAsString());
            o.addProperty("divisionID", division.get("ID").getAsInt());
            o.addProperty("points", r[0] * 3 + r[2]);
            o.addProperty("posScores", r[3]);
            o.addProperty("negScores", r[4]);
            o.addProperty("rank", rank);
            o.addProperty("wins", r[0]);
            o.addProperty("losses", r[1]);
            o.addProperty("ties", r[2]);
            results.add(o);
        }
        JsonObject body = new JsonObject();
        body.add("results", results);
        return new StandInBackend.Raw(body);
    }

    /** The tournaments the caller registered teams in, a page at a time (RegisteredTournamentResponse). */
    private synchronized Object registeredTournaments(StandInBackend.Call call, StandInBackend.User caller)
        throws StandInBackend.ApiError {
        StandInBackend.requireUser(caller);
        int page = Integer.parseInt(q(call, "page").isEmpty() ? "1" : q(call, "page"));
        int perPage = Integer.parseInt(q(call, "per_page").isEmpty() ? "10" : q(call, "per_page"));
        List<Integer> mine = registered.getOrDefault(caller.id, List.of());
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(mine.size(), page * perPage); i++) {
            JsonObject t = tournaments.get(mine.get(i));
            JsonObject r = new JsonObject();
            r.addProperty("ID", t.get("ID").getAsInt());
            r.addProperty("name", t.get("name").getAsString());
            r.addProperty("sport", t.get("sport").getAsString());
            r.addProperty("city", t.get("city").getAsString());
            r.addProperty("state", t.get("state").getAsString());
            r.addProperty("startDate", Instant.ofEpochSecond(t.get("startDate").getAsLong()).toString().replace('T', ' ').substring(0, 19));
            r.addProperty("endDate", Instant.ofEpochSecond(t.get("endDate").getAsLong()).toString().replace('T', ' ').substring(0, 19));
            list.add(r);
        }
        return list;
    }

    /** The caller's teams in a tournament (TournamentTeamResponse, no envelope). */
    private synchronized Object myTeams(StandInBackend.Call call, StandInBackend.User caller)
        throws StandInBackend.ApiError {
        StandInBackend.requireUser(caller);
        JsonObject body = new JsonObject();
        body.add("results", teams.getOrDefault(ProfileRoutes.segment(call, 2), new JsonArray()));
        return new StandInBackend.Raw(body);
    }

    /** A tournament as the team screens read it (TournamentByIDResponse, no envelope). */
    private synchronized Object tournamentById(StandInBackend.Call call, StandInBackend.User caller)
        throws StandInBackend.ApiError {
        JsonObject t = tournament(ProfileRoutes.segment(call, 2));
        JsonObject body = new JsonObject();
        body.addProperty("ID", t.get("ID").getAsInt());
        body.addProperty("name", t.get("name").getAsString());
        body.addProperty("city", t.get("city").getAsString());
        body.addProperty("sportId", t.get("sportID").getAsInt());
        body.addProperty("paymentType", t.get("paymentType").getAsString());
        body.addProperty("minRosterSize", 1);
        body.addProperty("verifyAge", t.has("verifyAge") && t.get("verifyAge").getAsBoolean());
        body.add("levelOptions", t.get("levelOptions"));
        return new StandInBackend.Raw(body);
    }

    /** A team's roster (TournamentMemTeamDetailResponse, no envelope). */
    private synchronized Object members(StandInBackend.Call call, StandInBackend.User caller)
        throws StandInBackend.ApiError {
        StandInBackend.requireUser(caller);
        JsonObject body = new JsonObject();
        body.add("results", rosters.getOrDefault(ProfileRoutes.segment(call, 4), new JsonArray()));
        return new StandInBackend.Raw(body);
    }

    private synchronized Object deleteMember(StandInBackend.Call call, StandInBackend.User caller)
        throws StandInBackend.ApiError {
        StandInBackend.requireUser(caller);
        JsonArray roster = rosters.getOrDefault(ProfileRoutes.segment(call, 4), new JsonArray());
        int memberId = ProfileRoutes.segment(call, 6);
        for (int i = 0; i < roster.size(); i++) {
            if (roster.get(i).getAsJsonObject().get("userId").getAsInt() == memberId) {
                roster.remove(i);
                return StandInBackend.NO_CONTENT;
            }
        }
        throw new StandInBackend.ApiError(404, "{\"success\":0,\"message\":\"No such member.\"}");
    }

    /**
     * Adds (POST) or replaces (PUT, the member id in the path) a roster member from the JSON of AddMemberTeamBody;
     * answers the member as it is kept (AddMemberResponse, no envelope). First and last name are required.
     */
    private synchronized Object saveMember(StandInBackend.Call call, StandInBackend.User caller)
        throws StandInBackend.ApiError {
        StandInBackend.requireUser(caller);
        JsonArray roster = rosters.get(ProfileRoutes.segment(call, 4));
        if (roster == null) {
            throw new StandInBackend.ApiError(404, "{\"success\":0,\"message\":\"No such team.\"}");
        }
        JsonObject member = JsonParser.parseString(call.body).getAsJsonObject();
        if (!member.has("firstName") || member.get("firstName").getAsString().trim().isEmpty()
            || !member.has("lastName") || member.get("lastName").getAsString().trim().isEmpty()) {
            throw new StandInBackend.ApiError(422, "{\"success\":0,\"message\":\"First and last name are required.\"}");
        }
        boolean edit = "PUT".equals(call.method);
        int id = edit ? ProfileRoutes.segment(call, 6) : backend.ids.incrementAndGet();
        member.addProperty("userId", id);
        member.addProperty("profileId", id);
        for (int i = 0; i < roster.size(); i++) {
            if (roster.get(i).getAsJsonObject().get("userId").getAsInt() == id) {
                roster.set(i, member);
                return new StandInBackend.Raw(member);
            }
        }
        if (edit) {
            throw new StandInBackend.ApiError(404, "{\"success\":0,\"message\":\"No such member.\"}");
        }
        roster.add(member);
        return new StandInBackend.Raw(member);
    }

    private JsonObject team(int teamId) throws StandInBackend.ApiError {
        for (JsonArray list : teams.values()) {
            for (JsonElement e : list) {
                if (e.getAsJsonObject().get("id").getAsInt() == teamId) {
                    return e.getAsJsonObject();
                }
            }
        }
        throw new StandInBackend.ApiError(404, "{\"success\":0,\"message\":\"No such team.\"}");
    }

    /** A registered team's info (TeamInfoResponse, no envelope). */
    private synchronized Object teamInfo(StandInBackend.Call call, StandInBackend.User caller)
        throws StandInBackend.ApiError {
        StandInBackend.requireUser(caller);
        JsonObject team = team(ProfileRoutes.segment(call, 2));
        JsonObject body = new JsonObject();
        body.addProperty("id", team.get("id").getAsInt());
        body.addProperty("name", team.get("name").getAsString());
        body.addProperty("gender", team.has("gender") ? team.get("gender").getAsString() : "c");
        body.addProperty("rosterUpdatedAt", "");
        JsonObject organization = new JsonObject();
        organization.addProperty("id", 1);
        organization.addProperty("organizationTypeId", 1);
        organization.addProperty("name", team.getAsJsonObject("organization").get("name").getAsString());
        organization.addProperty("cityId", 1);
        organization.addProperty("rating", 0);
        JsonObject city = team.getAsJsonObject("organization").getAsJsonObject("city").deepCopy();
        city.addProperty("id", 1);
        organization.add("city", city);
        body.add("organization", organization);
        body.addProperty("division", team.get("division").getAsString());
        body.addProperty("divisionId", 1);
        body.addProperty("level", team.has("levelId") ? SportProfileFormRoutes.nameOf(SportProfileFormRoutes.LEVELS, team.get("levelId").getAsString()) : "");
        body.addProperty("levelId", team.has("levelId") ? team.get("levelId").getAsString() : "");
        body.addProperty("sport", "Basketball");
        body.addProperty("sportId", 1);
        // the code of the team's sign-up roster link
        body.addProperty("teamCode", "team" + team.get("id").getAsInt());
        return new StandInBackend.Raw(body);
    }

    /** Renames a team and sets its gender and level (the JSON of UpdateTeamBody); answers an empty object. */
    private synchronized Object updateTeam(StandInBackend.Call call, StandInBackend.User caller)
        throws StandInBackend.ApiError {
        StandInBackend.requireUser(caller);
        JsonObject team = team(ProfileRoutes.segment(call, 2));
        JsonObject update = JsonParser.parseString(call.body).getAsJsonObject();
        String name = update.has("name") ? update.get("name").getAsString() : "";
        if (name.trim().isEmpty()) {
            throw new StandInBackend.ApiError(422, "{\"success\":0,\"message\":\"The team name is required.\"}");
        }
        team.addProperty("name", name);
        if (update.has("gender")) {
            team.addProperty("gender", update.get("gender").getAsString());
        }
        if (update.has("levelId")) {
            team.addProperty("levelId", update.get("levelId").getAsString());
        }
        return new StandInBackend.Raw(new JsonObject());
    }

    private static Map<String, String> form(String body) {
        Map<String, String> out = new LinkedHashMap<>();
        if (body == null || body.isEmpty()) {
            return out;
        }
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }
}
