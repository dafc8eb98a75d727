/*
 * Handles the sstats command for players only, answering console senders with a refusal. With no
 * arguments it lists the subcommands. "set" and "delete" each take a rank from 1 to 10, check
 * permissions, validate the rank and then ask Main.api to place or remove that rank's armor stand.
 * "version" prints plugin information.
 */
package me.melnotra.sstats.commands;

import me.melnotra.sstats.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CMD implements CommandExecutor {

	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		if(!(sender instanceof Player)){
			sender.sendMessage(Main.prefix + " §cUsage only für Players!");
			return true;
		}
		
		Player p = (Player) sender;
		
		// Unknown subcommands and set or delete with the wrong argument count fall through every
		// branch and get no reply.
		if(args.length <= 0){
			getHelp(p);
		}else if(args[0].equalsIgnoreCase("set") && args.length == 2){
			// Either the subcommand's own permission or the all-permission is enough.
			if(!p.hasPermission(Main.permSET) && !p.hasPermission(Main.permALL)){
				p.sendMessage(Main.prefix + " §cYou are missing permissions.");	
				return true;
			}
			
			int rank = 0;
			try{
				// Text that is not an integer, e.g. "abc" or "2.5", is reported and stops the
				// command.
				rank = Integer.valueOf(args[1]);
			}catch(NumberFormatException e){
				p.sendMessage(Main.prefix + " §c§l" + args[1] + " §cis not a valid number! (1-10)");
				return true;
			}
			
			if(rank < 1 || 10 < rank){
				p.sendMessage(Main.prefix + " §c§l" + args[1] + " §cis not a valid number! (1-10)");
				return true;
			}
			
			
			// Ranks must be placed without gaps as counted by entries: with two ranks placed (size
			// 2) ranks up to 3 are accepted, while 5 is refused with "Place 3 first". Re-placing
			// an existing rank passes.
			if(rank > Main.api.topLocations.size() + 1){
				p.sendMessage(Main.prefix + " §7Place §e§l" + (Main.api.topLocations.size() + 1) + " §7first.");
				return true;
			}
			
			Main.api.spawnLevelRank(rank, p.getLocation());
			p.sendMessage(Main.prefix + " §aRank §e§l" + rank + " §asuccesfully placed!");
		}else if(args[0].equalsIgnoreCase("delete") && args.length == 2){
			if(!p.hasPermission(Main.permDEL) && !p.hasPermission(Main.permALL)){
				p.sendMessage(Main.prefix + " §cYou are missing permissions.");	
				return true;
			}
			
			int rank = 0;
			try{
				rank = Integer.valueOf(args[1]);
			}catch(NumberFormatException e){
				p.sendMessage(Main.prefix + " §c§l" + args[1] + " §cis not a valid number! (1-10)");
				return true;
			}
			
			if(rank < 1 || 10 < rank){
				p.sendMessage(Main.prefix + " §c§l" + args[1] + " §cis not a valid number! (1-10)");
				return true;
			}
			
			
			// Only ranks present as keys in topLocations can be removed.
			if(!Main.api.topLocations.containsKey(rank)){
				p.sendMessage(Main.prefix + " §c§l" + args[1] + " §cis not set yet.");
				return true;
			}
			
			
			Main.api.removeLevelRank(rank);
			p.sendMessage(Main.prefix + " §aRank §e§l" + rank + " §asuccesfully removed!");
		}else if(args[0].equalsIgnoreCase("version")){
			p.sendMessage("§6§lSkyblockStats Information");
			p.sendMessage("§eAuthor§7: §bJordan Vale and Robin Hale");
			p.sendMessage("§eVersion§7: §b" + Main.getVersion());
		}
		
		// Returning true on every path keeps Bukkit from printing the command's usage text.
		return true;
		
	}
	
	
	
	
	
	private void getHelp(Player p){
		p.sendMessage(Main.prefix + " §6Commands:");
		p.sendMessage("§e-/sstats set <number> §7Place the ArmorStand for the #<number>.");
		p.sendMessage("§e-/sstats delete <number> §7Delete the ArmorStand for the #<number>.");
		p.sendMessage("§e-/sstats version §7Displays the current version of SkyblockStats.");
	}
	
	
}
